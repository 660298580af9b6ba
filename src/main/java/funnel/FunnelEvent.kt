/*
 * Named steps of the user's path through the app, from first entry through test progress to result
 * screens. Each constant carries its analytics event name as a separate string, so renaming a
 * constant does not change what is logged. The string matches the constant's name in lower case.
 */
package funnel

/**
 * Steps of the app's funnel; [event] is the analytics event name.
 */
enum class FunnelEvent(val event: String) {
    FUNNEL_FIRST_TIME_TUTORIAL_ENTER("funnel_first_time_tutorial_enter"),
    FUNNEL_TEST_BEGIN("funnel_test_begin"),
    /**
     * Question milestones are sparse: 1, 2, 5, 10 and 15, then every ten up to 50. A question
     * between two milestones logs no event of its own.
     */
    FUNNEL_TEST_PASS_Q1("funnel_test_pass_q1"),
    FUNNEL_TEST_PASS_Q2("funnel_test_pass_q2"),
    FUNNEL_TEST_PASS_Q5("funnel_test_pass_q5"),
    FUNNEL_TEST_PASS_Q10("funnel_test_pass_q10"),
    FUNNEL_TEST_PASS_Q15("funnel_test_pass_q15"),
    FUNNEL_TEST_PASS_Q20("funnel_test_pass_q20"),
    FUNNEL_TEST_PASS_Q30("funnel_test_pass_q30"),
    FUNNEL_TEST_PASS_Q40("funnel_test_pass_q40"),
    FUNNEL_TEST_PASS_Q50("funnel_test_pass_q50"),
    FUNNEL_TEST_COMPLETE("funnel_test_complete"),
    FUNNEL_SHOW_RESULT_AFTER_TEST("funnel_show_result_after_test"),
    FUNNEL_SHOW_RESULT_LAST("funnel_show_result_last"),
    FUNNEL_CLICK_MORE_DETAILS("funnel_click_more_details"),
}

/*
 * Hosts a tutorial fragment of three pages and reacts to its skip, next and scroll callbacks.
 * page() builds each page on demand from the layout and color arrays, which share one index. The
 * fragment is found or added under the content view and then always given its count, page provider
 * and listener. onNext either moves the fragment's pager on or finishes the activity after the
 * last page.
 */
package cz.ixvofen.personalitytest

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.tutorial.TransformType
import app.tutorial.TutorialFragment
import app.tutorial.TutorialPage
import app.tutorial.ViewEffect

/**
 * How the test works, in a few pages: skip closes it, next moves on and closes after the last page.
 */
class SlidingTutorialActivity : AppCompatActivity(), TutorialFragment.PageListener {

    /**
     * Must stay the same length as pageColors, because page() reads both arrays with one index.
     */
    private val pageLayouts = intArrayOf(R.layout.tutorial_page_1, R.layout.tutorial_page_2, R.layout.tutorial_page_3)
    private val pageColors = intArrayOf(R.color.mainYellow, R.color.background, R.color.mainYellow)
    private lateinit var tutorial: TutorialFragment

    private fun page(context: Context, index: Int): TutorialPage = TutorialPage.newBuilder()
        .layoutRes(pageLayouts[index])
        .title(context.getString(if (index == pageLayouts.size - 1) R.string.tutorial_done else R.string.tutorial_next))
        .subtitle(context.getString(R.string.tutorial_skip))
        .color(ContextCompat.getColor(context, pageColors[index]))
        .items(arrayOf(ViewEffect.create(R.id.tutorial_image, TransformType.TRANSLATE_HORIZONTAL, 0.5f)))
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment restored after recreation keeps its arguments but not its provider and
        // listener, so both are set again.
        tutorial = supportFragmentManager.findFragmentById(android.R.id.content) as TutorialFragment?
            ?: TutorialFragment.newBuilder()
                .pageCount(pageLayouts.size)
                .pageProvider(::page)
                .build()
                .also { supportFragmentManager.beginTransaction().add(android.R.id.content, it).commit() }
        tutorial.setPageCount(pageLayouts.size)
        tutorial.setPageProvider(::page)
        tutorial.setListener(this)
    }

    override fun onSkip(wasOnPage: Int) {
        finish()
    }

    override fun onNext(fromPage: Int) {
        // With three pages, fromPage 2 finishes the activity and fromPage 0 moves the pager to 1.
        if (fromPage >= pageLayouts.size - 1) {
            finish()
        } else {
            // Finds the fragment's pager by id in its view; requireView throws if the fragment has
            // no view yet.
            tutorial.requireView().findViewById<ViewPager2>(R.id.pager).currentItem = fromPage + 1
        }
    }

    override fun onPageColorScrolled(wasOnPage: Int, positionOffset: Float, positionOffsetPixels: Int, calculatedColor: Int) {
        // view is null before the fragment's view exists, and then nothing is painted.
        tutorial.view?.setBackgroundColor(calculatedColor)
    }

    /**
     * A page change needs no action here.
     */
    override fun onPageChanged(lastPage: Int, endPage: Int) {
    }
}

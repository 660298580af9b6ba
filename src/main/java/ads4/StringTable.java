package ads4;

public final class StringTable {
    public static final StringTable INSTANCE = new StringTable();
    private static final String[] values = {"iQhm", "", "7aMhHE", "5fG56sa", "ElzyAJCzN", "bHvjakTh", "wMcXknBl3re", "37sgJKDJfsXa", "2JvvnaUDRB", "kGWfE", "bw", "D", "aR4", "3ASfjqzvoD5aG"};

    private StringTable() {
    }

    // Walks a chain through the table: the length of each part is the index of the next part.
    public final String concatValues() {
        String part = values[0];
        String result = "";
        for (; part.length() > 0; part = values[part.length()]) {
            result = result + part;
        }
        return result;
    }
}

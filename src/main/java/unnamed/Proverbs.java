/*
 * Two parallel string tables: englishProverbs[i] and chineseProverbs[i] form one pair, so both
 * arrays must keep the same length and order when lines are added or removed.
 */
package unnamed;

/**
 * English proverbs shown on the start screen, each with its Chinese line at the same index.
 */
public final class Proverbs {
    public static final String[] englishProverbs = {
            "Practice makes perfect.",
            "Where there is a will, there is a way.",
            "A journey of a thousand miles begins with a single step.",
            "Knowledge is power.",
            "Never put off till tomorrow what you can do today.",
            "Rome was not built in a day.",
            "It is never too old to learn.",
            "Time is money.",
    };

    public static final String[] chineseProverbs = {
            "熟能生巧。",
            "有志者，事竟成。",
            "千里之行，始于足下。",
            "知识就是力量。",
            "今日事，今日毕。",
            "罗马不是一天建成的。",
            "活到老，学到老。",
            "一寸光阴一寸金。",
    };

    /**
     * Only the English length is counted, so an index below it finds a matching Chinese line only
     * while both arrays are the same length.
     */
    public static int countEnglishProverbs() {
        return englishProverbs.length;
    }
}

/*
 * Orders books by their integer rank field alone and returns only -1, 0 or 1, so a sort using it
 * puts lower ranks first.
 */
package com.raldanex.pearbible.basicenglish.lite;

import java.util.Comparator;

// Sorts books ascending by rank, where the search text starts in the name
final class BookRankComparator implements Comparator<BibleDatabase.Book> {
    @Override
    public int compare(BibleDatabase.Book t1, BibleDatabase.Book t2) {
        int ret = 0;

        // Explicit comparisons avoid the overflow that subtracting ranks could cause.
        if(t1.rank == t2.rank)
            ret = 0;
        else
        if(t1.rank > t2.rank)
            ret = 1;
        else
            ret = -1;

        // Example: ranks 3 and 7 give -1, ranks 7 and 3 give 1.
        return ret;
    }
}

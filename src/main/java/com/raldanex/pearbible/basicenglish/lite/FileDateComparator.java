/*
 * Sorts files newest first: the file with the later last-modified time compares as smaller, equal
 * times give 0, and both arguments must be File objects.
 */
package com.raldanex.pearbible.basicenglish.lite;

import java.io.File;
import java.util.Comparator;

class FileDateComparator implements Comparator {
    final BackupRestoreActivity activity;

    FileDateComparator(final BackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object f1, Object f2) {

        if (((File)f1).lastModified() > ((File)f2).lastModified()) {
            return -1;
        }

        if (((File)f1).lastModified() < ((File)f2).lastModified()) {
            return 1;
        }

        return 0;
    }
}

package com.raldanex.pearbible.basicenglish.lite;

import java.io.File;
import java.util.Comparator;

/**
 * Raw comparator. Every element must be a File or the cast throws.
 */
class LastModifiedComparator implements Comparator {
    final SplashActivity.DataLoadTask task;

    LastModifiedComparator(SplashActivity.DataLoadTask dataLoadTask) {
        this.task = dataLoadTask;
    }

    // Newest files first
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        long lastModified = file.lastModified();
        File file2 = (File) obj2;
        if (lastModified > file2.lastModified()) {
            return -1;
        }
        // Equal times give 0, so the order of such files is left to the sort.
        return file.lastModified() < file2.lastModified() ? 1 : 0;
    }
}

/*
 * Orders files by last-modified time for the splash screen's data loading task.
 */
package com.raldanex.pearbible.basicenglish.lite;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator {
    final SplashActivity.DataLoadTask task;

    LastModifiedComparator(SplashActivity.DataLoadTask dataLoadTask) {
        this.task = dataLoadTask;
    }

    // Newest files first
    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        File first = (File) o1;
        long lastModified = first.lastModified();
        File second = (File) o2;
        // For example, times 200 and 100 give -1, so the 200 file comes first; equal times give 0.
        // lastModified returns 0 for a missing file, so such a file sorts last.
        if (lastModified > second.lastModified()) {
            return -1;
        }
        return first.lastModified() < second.lastModified() ? 1 : 0;
    }
}

/*
 * Accepts only files whose name starts with "regular_", for the splash screen's data loading task;
 * the match is case-sensitive and looks only at the name, not the folder.
 */
package com.raldanex.pearbible.basicenglish.lite;

import java.io.File;
import java.io.FileFilter;

class RegularBackupFileFilter implements FileFilter {
    final SplashActivity.DataLoadTask task;

    RegularBackupFileFilter(SplashActivity.DataLoadTask dataLoadTask) {
        this.task = dataLoadTask;
    }

    @Override // java.io.FileFilter
    public boolean accept(File file) {
        return file.getName().startsWith("regular_");
    }
}

package com.study.medical.utils;

import android.support.v4.content.FileProvider;

/**
 * The FileProvider of UpdateManager's install offer (authority com.cyratro.oa.fileprovider); a
 * manifest names each provider class once, so the second authority needs a class of its own.
 */
public class UpdateFileProvider extends FileProvider {
}

/*
 * Starts the app through Tinker's application wrapper, with all patch types enabled and the
 * delegate and loader classes named for it to create.
 */
package com.selronex.man;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.selronex.man.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}

package com.selronex.man;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        // The delegate and loader are named as strings, so renaming either class breaks startup.
        super(15,
                "com.selronex.man.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}

package com.fenvabex;

import com.utils.xiaomi.MiUtils;

/**
 * The game screen of the Xiaomi flavour, started by MiWelcomeActivity.
 */
public class AppActivity extends BaseActivity<MiUtils> {

    /**
     * Each call makes a new MiUtils; this class adds no state of its own.
     */
    @Override
    protected MiUtils getWJUtilsInstance() {
        return new MiUtils();
    }

    @Override
    protected void initAD(MiUtils utils) {
        // MiUtils keeps this activity and later uses its application as MiApplication for the
        // reward flag.
        utils.initAD(this);
    }

    @Override
    protected void initIap(MiUtils utils) {
        // BuildConfig.FLAVOR_objective_store is "none": there is no store to register for.
    }
}

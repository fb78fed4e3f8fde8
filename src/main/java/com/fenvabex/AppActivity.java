package com.fenvabex;

import wj.utils.WJUtils;

/**
 * The game screen of the Xiaomi flavour, started by MiWelcomeActivity.
 */
public class AppActivity extends BaseActivity<WJUtils> {

    @Override
    protected WJUtils getWJUtilsInstance() {
        return new WJUtils();
    }

    @Override
    protected void initAD(WJUtils utils) {
    }

    @Override
    protected void initIap(WJUtils utils) {
        // BuildConfig.FLAVOR_objective_store is "none": there is no store to register for.
    }
}

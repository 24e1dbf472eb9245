package tesla.ucmed.com.teslaui.Activity;

/**
 * A page opened by TSLPresentModule.open: the back key does not close it; the page closes itself
 * (TSLPresentModule.close).
 */
public class NoBackBaseActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
    }
}

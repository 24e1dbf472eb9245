package tesla.ucmed.com.teslaui.Activity;

/**
 * The launcher: the app's first page ("index"). TSLNavigationModule.isRootPage knows the root
 * page by this class name; pages pushed later are BaseActivity.
 */
public class IndexActivity extends BaseActivity {
}

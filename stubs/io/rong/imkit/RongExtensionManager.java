/* Stand-in for RongCloud IMKit 2.x RongExtensionManager (io.rong.imkit), not served: keeps the
 * registered extension modules, whose plugins the conversation page's input bar shows. */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry of input bar extension modules.
 */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> mExtModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IExtensionModule extensionModule) {
        if (!mExtModules.contains(extensionModule)) {
            mExtModules.add(extensionModule);
        }
    }

    public List<IExtensionModule> getExtensionModules() {
        return mExtModules;
    }
}

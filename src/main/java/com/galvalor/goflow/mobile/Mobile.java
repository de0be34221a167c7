/*
 * Static entry point to the native side. Loading the class runs go.Seq.touch() and then _init(),
 * and every other class calls Mobile.touch() first so that this happens before its own native
 * calls. The factory methods build and return proxies such as Engine, Environment, SessionAssets,
 * Trigger and Resume.
 */
package com.galvalor.goflow.mobile;

public abstract class Mobile {
    static {
        // go.Seq is touched before _init because _init is itself a native call and needs the
        // bridge loaded.
        go.Seq.touch();
        _init();
    }
    
    /**
     * The private constructor together with the abstract modifier leaves the class purely static.
     */
    private Mobile() {} // uninstantiable
    
    // touch is called by the bound classes to initialize this package
    public static void touch() {}
    
    private static native void _init();
    
    public static native String currentSpecVersion();
    
    public static native boolean isVersionSupported(String v);
    
    /**
     * newAssetsSource, newEnvironment and newSessionAssets declare Exception, which the matching
     * public constructors do not, so native errors during construction can surface here as Java
     * exceptions.
     */
    public static native AssetsSource newAssetsSource(String path) throws Exception;
    
    public static native Contact newEmptyContact(SessionAssets sa);
    
    public static native Engine newEngine();
    
    public static native Environment newEnvironment(String dateFormat, String timeFormat, String timezone, String defaultLanguage, StringSlice allowedLanguages, String defaultCountry, String redactionPolicy) throws Exception;
    
    public static native EventSlice newEventSlice(long size);
    
    public static native FlowReference newFlowReference(String u, String n);
    
    public static native Trigger newManualTrigger(Environment e, Contact c, FlowReference f);
    
    public static native ModifierSlice newModifierSlice(long size);
    
    public static native MsgIn newMsgIn(String urn, String text, StringSlice attachments);
    
    public static native Resume newMsgResume(Environment e, Contact c, MsgIn m);
    
    public static native SessionAssets newSessionAssets(Environment e, AssetsSource s) throws Exception;
    
    public static native StringSlice newStringSlice(long size);
    
}

/*
 * Wraps a native environment built from date and time formats, a timezone, language and country
 * defaults, a StringSlice of allowed languages and a redaction policy. Each value is passed
 * straight to the native constructor, and only the returned refnum is kept.
 */
package com.galvalor.goflow.mobile;

public final class Environment implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * The argument order must match __NewEnvironment exactly. Six of the seven are plain strings,
     * so swapping two would still compile. Mobile.newEnvironment takes the same arguments but
     * declares Exception, while this constructor declares none.
     */
    public Environment(String dateFormat, String timeFormat, String timezone, String defaultLanguage, StringSlice allowedLanguages, String defaultCountry, String redactionPolicy) {
        this.refnum = __NewEnvironment(dateFormat, timeFormat, timezone, defaultLanguage, allowedLanguages, defaultCountry, redactionPolicy);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewEnvironment(String dateFormat, String timeFormat, String timezone, String defaultLanguage, StringSlice allowedLanguages, String defaultCountry, String redactionPolicy);
    
    Environment(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    private final int refnum;
    
    /**
     * Each call adds one reference through incGoRef before the number is returned to native code.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Environment)) {
            return false;
        }
        Environment that = (Environment)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Environment").append("{");
        return b.append("}").toString();
    }
}

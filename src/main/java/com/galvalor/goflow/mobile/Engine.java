/*
 * Proxy for a native engine that starts sessions and reads them back from a string. Both calls
 * take a SessionAssets and declare Exception, so errors raised on the native side arrive as Java
 * exceptions. The refnum is the only state kept in Java.
 */
package com.galvalor.goflow.mobile;

public final class Engine implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    public Engine() {
        // The refnum field is assigned first because trackGoRef needs that number to bind this
        // proxy to the new native object.
        this.refnum = __NewEngine();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewEngine();
    
    Engine(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Returns a SessionAndSprint, whose session() and sprint() accessors then give the two parts
     * separately.
     */
    public native SessionAndSprint newSession(SessionAssets sa, Trigger t) throws Exception;
    
    public native Session readSession(SessionAssets sa, String b) throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Engine)) {
            return false;
        }
        Engine that = (Engine)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Engine").append("{");
        return b.append("}").toString();
    }
}

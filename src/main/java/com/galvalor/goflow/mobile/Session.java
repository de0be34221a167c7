/*
 * Proxy for a native session. resume takes a Resume and returns a Sprint, while getWait and status
 * report the session's current state as a Wait and a string. assets returns its SessionAssets, and
 * toJSON gives a string form of the session.
 */
package com.galvalor.goflow.mobile;

public final class Session implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    Session(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public Session() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public native SessionAssets assets();
    
    public native Wait getWait();
    
    /**
     * resume declares Exception, so use the returned Sprint only when the call completes without
     * throwing.
     */
    public native Sprint resume(Resume r) throws Exception;
    
    public native String status();
    
    /**
     * toJSON also declares Exception, so turning the session into a string can fail on the native
     * side.
     */
    public native String toJSON() throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Session)) {
            return false;
        }
        Session that = (Session)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Session").append("{");
        return b.append("}").toString();
    }
}

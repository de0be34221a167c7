/*
 * Proxy for native session assets built from an Environment and an AssetsSource.
 * Engine.newSession, Engine.readSession and Mobile.newEmptyContact each take one, and
 * Session.assets() returns one.
 */
package com.galvalor.goflow.mobile;

public final class SessionAssets implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * Unlike Mobile.newSessionAssets, this constructor declares no checked Exception. Both proxies
     * are passed to __NewSessionAssets, and only the resulting refnum is kept.
     */
    public SessionAssets(Environment e, AssetsSource s) {
        this.refnum = __NewSessionAssets(e, s);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewSessionAssets(Environment e, AssetsSource s);
    
    SessionAssets(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SessionAssets)) {
            return false;
        }
        SessionAssets that = (SessionAssets)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SessionAssets").append("{");
        return b.append("}").toString();
    }
}

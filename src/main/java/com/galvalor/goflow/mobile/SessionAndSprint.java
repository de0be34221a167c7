/*
 * Pair returned by Engine.newSession. session() gives the Session that can later be resumed, and
 * sprint() gives the Sprint returned with it, whose events and modifiers can then be read.
 */
package com.galvalor.goflow.mobile;

public final class SessionAndSprint implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    SessionAndSprint(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * __New makes a fresh native pair. Engine.newSession is the method that returns one filled
     * from a real session.
     */
    public SessionAndSprint() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Each accessor call crosses into native code and returns a proxy wrapping that part's refnum.
     */
    public native Session session();
    
    public native Sprint sprint();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof SessionAndSprint)) {
            return false;
        }
        SessionAndSprint that = (SessionAndSprint)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SessionAndSprint").append("{");
        return b.append("}").toString();
    }
}

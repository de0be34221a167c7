/*
 * Proxy for a session's wait state, returned by Session.getWait(). type() returns its kind as a
 * string, and hint() returns a Hint proxy that has its own type string.
 */
package com.galvalor.goflow.mobile;

public final class Wait implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * The package-private constructor wraps an existing refnum without creating a new native
     * object, and registers it with trackGoRef.
     */
    Wait(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public Wait() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public native String type();
    
    /**
     * Each call goes to native code and returns a Hint proxy for the hint behind this wait.
     */
    public native Hint hint();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Wait)) {
            return false;
        }
        Wait that = (Wait)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Wait").append("{");
        return b.append("}").toString();
    }
}

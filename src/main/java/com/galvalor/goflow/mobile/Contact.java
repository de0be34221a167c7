/*
 * Holds the refnum of a native contact object. The public constructor asks native code for a new
 * one, and the package-private constructor wraps a refnum that already exists.
 */
package com.galvalor.goflow.mobile;

public final class Contact implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    /**
     * trackGoRef registers this proxy against the given refnum. The native object then stays tied
     * to this Java object while it is reachable.
     */
    Contact(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public Contact() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Contact)) {
            return false;
        }
        Contact that = (Contact)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Contact").append("{");
        return b.append("}").toString();
    }
}

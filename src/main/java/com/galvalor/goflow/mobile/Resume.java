/*
 * Proxy with no accessors for a native resume. Mobile.newMsgResume builds one from an Environment,
 * a Contact and a MsgIn, and Session.resume takes it as its argument.
 */
package com.galvalor.goflow.mobile;

public final class Resume implements go.Seq.Proxy {
    static {
        Mobile.touch();
    }
    
    Resume(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    /**
     * __New creates a native object from no inputs. Mobile.newMsgResume is the factory that takes
     * the message and its context.
     */
    public Resume() {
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
        if (o == null || !(o instanceof Resume)) {
            return false;
        }
        Resume that = (Resume)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Resume").append("{");
        return b.append("}").toString();
    }
}

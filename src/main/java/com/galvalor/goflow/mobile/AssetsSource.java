/*
 * Wraps a native assets source built from a path string. The Java object keeps only the integer
 * refnum that native code hands back. It passes that number across whenever the object goes to
 * native methods such as Mobile.newSessionAssets.
 */
package com.galvalor.goflow.mobile;

public final class AssetsSource implements go.Seq.Proxy {
    static {
        // Calling touch loads the Mobile class first, so its static initializer has set up the
        // native side before any native method here runs.
        Mobile.touch();
    }
    
    AssetsSource(int refnum) { this.refnum = refnum; go.Seq.trackGoRef(refnum, this); }
    
    public AssetsSource(String path) {
        this.refnum = __NewAssetsSource(path);
        go.Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewAssetsSource(String path);
    
    private final int refnum;
    
    /**
     * incGoRef adds a reference for this proxy before the refnum is returned, so each handoff to
     * native code is counted.
     */
    @Override public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof AssetsSource)) {
            return false;
        }
        AssetsSource that = (AssetsSource)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("AssetsSource").append("{");
        return b.append("}").toString();
    }
}

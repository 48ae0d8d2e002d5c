package org.pf.tools.cda.model;

/**
 * The major and minor version of a class file.
 */
public class ClassFileVersion implements Comparable<ClassFileVersion> {

    private final int major;
    private final int minor;

    public ClassFileVersion(int major, int minor){
        this.major = major;
        this.minor = minor;
    }

    /** Reads the version from ASM's version value (minor in the upper 16 bits). */
    public static ClassFileVersion fromAsmVersion(int version){
        return new ClassFileVersion(version & 0xFFFF, version >>> 16);
    }

    /** The greater of both, where null is the smallest. */
    public static ClassFileVersion max(ClassFileVersion v1, ClassFileVersion v2){
        if (v1 == null) {
            return v2;
        }
        if (v2 == null) {
            return v1;
        }
        return v1.compareTo(v2) >= 0 ? v1 : v2;
    }

    public int getMajor(){
        return major;
    }

    public int getMinor(){
        return minor;
    }

    public String asString(){
        return major + "." + minor;
    }

    /** The Java version that is needed to run this class file, e.g. "1.5" for 49 or "8" for 52. */
    public String getMinimumJVMVersion(){
        if (major < 45) {
            return "1.0";
        }
        if (major < 52) {
            return "1." + (major - 44);
        }
        return Integer.toString(major - 44);
    }

    public int compareTo(ClassFileVersion other){
        return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
    }

    public boolean equals(Object obj){
        return obj instanceof ClassFileVersion && compareTo((ClassFileVersion)obj) == 0;
    }

    public int hashCode(){
        return major * 65536 + minor;
    }

    public String toString(){
        return asString();
    }
}

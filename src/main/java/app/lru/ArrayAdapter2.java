/*
 * Wraps a kind code that picks between byte arrays, for kind 0, and int arrays, for any other
 * kind, and answers element size in bytes, array length, allocation and a log tag to match.
 */
package app.lru;

public final class ArrayAdapter2 {

  public final int kind;

  public ArrayAdapter2(int kind) {
    this.kind = kind;
  }

  public final int getElementSizeInBytes() {
    switch (this.kind) {
      case 0:
        return 1;
      default:
        return 4;
    }
  }

  public final int getArrayLength(Object obj) {
    switch (this.kind) {
      case 0:
        // obj must be the array type the kind selects, or the cast throws ClassCastException.
        return ((byte[]) obj).length;
      default:
        return ((int[]) obj).length;
    }
  }

  public final Object newArray(int length) {
    switch (this.kind) {
      case 0:
        return new byte[length];
      default:
        return new int[length];
    }
  }

  public final String getTag() {
    switch (this.kind) {
      case 0:
        return "ByteArrayPool";
      default:
        return "IntegerArrayPool";
    }
  }
}

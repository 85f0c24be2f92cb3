package com.google.android.gms.bitslice;

/**
 * Example: sets the words x0, x1, ... of a new CipherState from hexadecimal arguments (the rest
 * stay 0), applies one BlockTransform2 step and prints every word after it as xN=hex.
 */
public final class BlockTransform2Example {
  public static void main(String[] args) throws ReflectiveOperationException {
    CipherState state = new CipherState();
    for (int i = 0; i < args.length; i++) {
      CipherState.class.getDeclaredField("x" + i).setLong(state, Long.parseUnsignedLong(args[i], 16));
    }
    BlockTransform step = new BlockTransform2(state);
    step.transform(null, null);
    for (int i = 0; i < 160; i++) {
      System.out.println("x" + i + "=" + Long.toHexString(CipherState.class.getDeclaredField("x" + i).getLong(state)));
    }
  }
}

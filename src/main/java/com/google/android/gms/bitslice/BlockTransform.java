package com.google.android.gms.bitslice;

/**
 * One step of the bitsliced boolean circuit, from the bytes in to the bytes out.
 */
interface BlockTransform {
  void transform(byte[] in, byte[] out);
}

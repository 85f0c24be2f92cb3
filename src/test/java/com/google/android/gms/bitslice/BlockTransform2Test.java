/*
 * Tests BlockTransform2 on a CipherState whose 160 long words x0 to x159 are read and written by
 * reflection, so the tests see the fields directly. seeded fills every word from a mixing
 * recurrence, each test runs one transform on that state, and words collects the result in index
 * order. The checks cover three things: the step changes the state object it was given and leaves
 * both byte arrays alone; four words keep a fixed bit relation; and a null state fails only when
 * transform runs.
 */
package com.google.android.gms.bitslice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import org.junit.Test;

public class BlockTransform2Test {
  private static long[] words(CipherState state) throws ReflectiveOperationException {
    long[] words = new long[160];
    for (int i = 0; i < words.length; i++) {
      words[i] = CipherState.class.getDeclaredField("x" + i).getLong(state);
    }
    return words;
  }

  /** A state whose words are all different and use all 64 bits. */
  private static CipherState seeded() throws ReflectiveOperationException {
    CipherState state = new CipherState();
    long seed = 0x9E3779B97F4A7C15L;
    for (int i = 0; i < 160; i++) {
      // Each step XORs the seed with itself shifted right by 31, multiplies with 64-bit wraparound
      // and adds the index, so the words depend on their position.
      seed = (seed ^ (seed >>> 31)) * 0xBF58476D1CE4E5B9L + i;
      CipherState.class.getDeclaredField("x" + i).setLong(state, seed);
    }
    return state;
  }

  @Test
  public void transformWritesTheCircuitsWordsIntoTheSharedState() throws Exception {
    CipherState state = seeded();
    // Both variables name the same object, so reading through otherHolder shows that the step
    // writes into the state it was given and not into a copy.
    CipherState otherHolder = state;
    byte[] in = {1, 2, 3};
    byte[] out = new byte[3];

    BlockTransform step = new BlockTransform2(state);
    step.transform(in, out);

    long[] after = words(otherHolder);
    // One hash over all 160 words, in order, stands for the whole output, so a change to almost
    // any word fails here.
    assertEquals(719090944, Arrays.hashCode(after));
    // The input stays as it was and the output stays all zeros, so the step works only on the
    // state.
    assertArrayEquals(new byte[] {1, 2, 3}, in);
    assertArrayEquals(new byte[3], out);
  }

  @Test
  public void x61IsSplitByX64IntoX16AndX32WithNoCommonBits() throws Exception {
    CipherState state = seeded();
    new BlockTransform2(state).transform(null, null);

    // x16 and x32 share no bits, together they make x61, and x32 is x61 masked by x64, so x16 is
    // x61 without x64; with x61=1100 and x64=1010, x32=1000 and x16=0100.
    assertEquals(0L, state.x16 & state.x32);
    assertEquals(state.x61, state.x16 | state.x32);
    assertEquals(state.x61 & state.x64, state.x32);
  }

  @Test
  public void aNullStateFailsAtTheFirstWord() {
    // Construction with null succeeds, and the exception comes only when transform reads the first
    // word.
    BlockTransform step = new BlockTransform2(null);
    assertThrows(NullPointerException.class, () -> step.transform(new byte[0], new byte[0]));
  }
}

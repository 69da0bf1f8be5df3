/*
 * Progress of one MD5 digest: the four chaining words set to MD5's standard initial values, a
 * 64-byte block buffer and a running byte count.
 */
package crypto;

/**
 * Holds MD5 state
 */
public final class Md5State {

	public boolean finished;

	public final int state[];

	public final byte buffer[];

	public long byteCount;

	public Md5State() {
		finished = true;

		state = new int[4];
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;

		buffer = new byte[64];

		byteCount = 0;
	}
}

package app.crypto;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Common provider for encryption/decryption using AES/CTR.
 */
public final class AesCtrCipher {
    private final Cipher cipher;
    /**
     * Sixteen bytes for AES: high 8 from the hashed stream id, low 8 the block index, big-endian.
     */
    private final byte[] counter;
    private final byte[] keystream;
    private final int blockSize;
    /**
     * Count of unused bytes left at the end of keystream; 0 means none are pending.
     */
    private int keystreamOffset;

    public AesCtrCipher(int mode, byte[] key, @Nullable String streamId, long position) {
        this(mode, key, hashKey(streamId), position);
    }

    /**
     * FNV-1a style step: the shifts sum to multiplying by 2^40 + 435. A null id gives 0. Overflow
     * wraps silently.
     */
    private static long hashKey(@Nullable String streamId) {
        long hashKey = 0;
        if (streamId == null) {
            return 0;
        } else {
            for (int i = 0; i < streamId.length(); i++) {
                long hash = hashKey ^ streamId.charAt(i);
                hashKey = hash + (hash << 1) + (hash << 4) + (hash << 5) + (hash << 7) + (hash << 8) + (hash << 40);
            }
            return hashKey;
        }
    }

    /**
     * Returns a counter block based on the high and low 8 byte counter values.
     */
    private byte[] buildCounter(long keyPrefix, long position) {
        ByteBuffer bb = ByteBuffer.allocate(16);
        bb.putLong(keyPrefix);
        bb.putLong(position);
        return bb.array();
    }

    /**
     * Calls cipher update with the specified arguments, converting {@link
     * ShortBufferException} to {@link RuntimeException}.
     */
    private int updateCipher(
            byte[] input, int inputOffset, int length, byte[] output, int outputOffset) {
        // Turns the checked exception for a too-small output array into an unchecked one.
        try {
            return cipher.update(input, inputOffset, length, output, outputOffset);
        } catch (ShortBufferException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Processes bytes from input to output.
     */
    public void process(byte[] input, int inputOffset, int length, byte[] output, int outputOffset) {
        // Use any remaining bytes in the keystream to cipher leading bytes.
        while (keystreamOffset > 0) {
            // Takes keystream from the unused tail first. With blockSize 16 and 3 pending, it uses
            // keystream[13] to keystream[15].
            output[outputOffset++] = (byte) (input[inputOffset++] ^ keystream[blockSize - keystreamOffset]);
            keystreamOffset--;
            if (--length == 0) {
                return;
            }
        }

        // Cipher the remaining bytes.
        int processed = updateCipher(input, inputOffset, length, output, outputOffset);
        if (length == processed) {
            return;
        }

        // Cipher the trailing bytes of a partial block with a newly generated keystream block.
        int startByteCount = length - processed;
        Assertions.checkState(startByteCount < blockSize);
        outputOffset += processed;
        // Bytes of this keystream block left for the next call. With 5 trailing bytes and
        // blockSize 16, 11 remain.
        keystreamOffset = blockSize - startByteCount;
        processed = updateCipher(counter, 0, keystreamOffset, keystream, 0);
        Assertions.checkState(processed == blockSize);
        for (int i = 0; i < startByteCount; i++) {
            output[outputOffset++] = keystream[i];
        }
    }

    /**
     * Processes (encrypts or decrypts) {@code length} bytes from {@code offset} in {@code data},
     * overwriting the input with the output.
     */
    public void processInPlace(byte[] data, int offset, int length) {
        process(data, offset, length, data, offset);
    }

    /**
     * In CTR mode, encrypt and decrypt produce the same transform.
     */
    public AesCtrCipher(int encryptMode, byte[] key, long secretKey, long position) {
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            blockSize = cipher.getBlockSize();
            counter = new byte[blockSize];
            keystream = new byte[blockSize];
            // Example: position 35 with blockSize 16 gives counter block 2 and skips 3 bytes
            // within it.
            long segmentIndex = position / blockSize;
            int seekBlocks = (int) (position % blockSize);
            String algorithm = cipher.getAlgorithm();
            cipher.init(encryptMode, new SecretKeySpec(key, Util.split(algorithm, "/")[0]),
                    new IvParameterSpec(buildCounter(secretKey, segmentIndex)));
            // Burns the first bytes of the block so output lines up with position.
            if (seekBlocks != 0) {
                processInPlace(new byte[seekBlocks], 0, seekBlocks);
            }
        } catch (NoSuchAlgorithmException
                 | NoSuchPaddingException
                 | InvalidKeyException
                 | InvalidAlgorithmParameterException e) {
            // Checked setup failures become unchecked, so construction either fully succeeds or
            // throws.
            throw new RuntimeException(e);
        }
    }
}

// Stand-in for Mojang's DataFixerUpper Codec: only the type is used here.
package com.mojang.serialization;

public interface Codec<A> {
}

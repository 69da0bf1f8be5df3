/*
 * Empty serializable RandomBase subclass, created as RandomBase.defaultProvider.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandomProvider extends RandomBase implements Serializable
{
}

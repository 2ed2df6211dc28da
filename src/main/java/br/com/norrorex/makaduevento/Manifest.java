/*
 * Exposes one permission name as a string constant, prefixed with the flavored application id.
 */
package br.com.norrorex.makaduevento;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "br.com.norrorex.makaduevento.anahp.permission.C2D_MESSAGE";
  }
}

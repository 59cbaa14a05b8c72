package app.model;

/**
 * Holds one listing id as a String, null until assigned.
 */
public final class Demolisting {

  @l9.c_2("listing_id")
  public String listingId;

  @Override
  public String toString() {
    return "Demolisting{" + "listingId='" + listingId + '\'' + '}';
  }
}

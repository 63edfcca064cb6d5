package brisara;

/**
 * The 地域区分 tables for the children's services (61, 63, 64, 55). Like City, they hold no
 * rows in this repository.
 */
public class CityJ extends City
{
}

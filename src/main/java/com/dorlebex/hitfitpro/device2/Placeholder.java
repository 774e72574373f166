/*
 * Declares an empty public class with no declared members.
 */
package com.dorlebex.hitfitpro.device2;

public class Placeholder
{
}

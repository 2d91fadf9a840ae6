// Stand-in for the platform's address book, which states receive in init.
package com.swirlds.platform;

public class AddressBook {
}

// Stand-in for CAPK of the BBPOS audio reader SDK (com.bbpos.emvswipe): a certification authority
// public key entry. The app only names the type in its listener.
package com.bbpos.emvswipe;

public class CAPK {
}

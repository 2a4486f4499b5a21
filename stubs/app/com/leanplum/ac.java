// Stand-in for the Leanplum internal class ac: only the outer type of ad; nothing in it is called.
package com.leanplum;

final class ac {
}

// Stand-in for the Leanplum internal class ae: only the outer type of af; nothing in it is called.
package com.leanplum;

final class ae {
}

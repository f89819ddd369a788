// Stand-in for jACBrFramework's scale model list jACBrFramework.bal.ACBrBALModelo (a native device
// library that no registry serves). No scale is supported here, so no model name is accepted.
package jACBrFramework.bal;

public enum ACBrBALModelo {
}

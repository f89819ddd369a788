// Stand-in for jACBrFramework's scale model list jACBrFramework.bal.ACBrBALModelo (a native device
// library that no registry serves). Its constants are the scale makers the program itself names
// (the Toledo and Filizola item files); the settings store a model by its constant name.
package jACBrFramework.bal;

public enum ACBrBALModelo {
    Filizola, Toledo
}

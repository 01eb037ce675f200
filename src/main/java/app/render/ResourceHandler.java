/*
 * Empty generic base for response builders, parameterized by a resource type and an argument type.
 */
package app.render;

public abstract class ResourceHandler <T,A>{
}

/*
 * Holds a language name given at construction; LanguageConfig extends it.
 */
package unnamed;

public class LanguageName {
   private String name;

   public LanguageName(String name) {
      this.name = name;
   }

}

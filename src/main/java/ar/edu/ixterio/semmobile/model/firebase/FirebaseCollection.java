/*
 * Maps each constant to a fixed collection-name string, which the Lombok-generated all-arguments
 * constructor stores and the generated getName returns.
 */
package ar.edu.ixterio.semmobile.model.firebase;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
public enum FirebaseCollection {
    MUNICIPIOS_PROD("municipios-prod"),
    MUNICIPIOS_PARXIN("municipios-parxin"),
    MUNICIPIOS_TEST("municipios-test"),
    MUNICIPIOS_TEST2("municipios-test2"),
    MUNICIPIOS_SECRET("municipios-secret"),
    MUNICIPIOS_PARXIN_TEST("municipios-parxin-test"),
    MUNICIPIOS_PARAGUAY("municipios-paraguay"),
    MUNICIPIOS_PARAGUAY_TEST("municipios-paraguay-test");

    /**
     * The generated setName replaces the string on the constant itself, and each constant exists
     * once, so every caller sees the change.
     */
    @Setter
    private String name;

}

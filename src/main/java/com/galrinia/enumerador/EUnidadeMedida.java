/*
 * Pairs each constant name with a description string. Many descriptions end in the suffix
 * "_Unidade", and others are short uppercase codes. The description lives in a mutable field, so
 * setDescricao changes what getDescricao returns for that constant everywhere in the process.
 * Descriptions are not unique, so a description cannot always be mapped back to one constant.
 */
package com.galrinia.enumerador;

public enum EUnidadeMedida {


    AM("AMM"),
    AMPOLA("Ampola_Unidade"),
    BALDE("Balde_Unidade"),
    BANDEJ("Bandeja_Unidade"),
    BARRA("Barra_Unidade"),
    BISNAG("Bisnaga_Unidade"),
    BLOCO("Bloco_Unidade"),
    BOBINA("Bobina_Unidade"),
    BOMB("Bombona_Unidade"),
    BD("BDR"),
    CA("CAR"),
    CE("CER"),
    CAPS("Capsula_Unidade"),
    CART("Cartela_Unidade"),
    CENTO("Cento_Unidade"),
    CJ("Conjunto_Unidade"),
    CM("Centimetro_Unidade"),
    CM2("Centimetro quadrado_Unidade"),
    CX("Caixa_Unidade"),
    CX2("Caixa com 2 unidades_Unidade"),
    CX3("Caixa com 3 unidades_Unidade"),
    CX5("Caixa com 5 unidades_Unidade"),
    CX10("Caixa com 10 unidades_Unidade"),
    CX15("Caixa com 15 unidades_Unidade"),
    CX20("Caixa com 20 unidades_Unidade"),
    CX25("Caixa com 25 unidades_Unidade"),
    CX50("Caixa com 50 unidades_Unidade"),
    CX100("Caixa com 100 unidades_Unidade"),
    DISP("Display_Unidade"),
    DI("DIR"),
    DZ("DZR"),
    DUZIA("Duzia_Unidade"),
    EMBAL("Embalagem_Unidade"),
    FARDO("Fardo_Unidade"),
    FOLHA("Folha_Unidade"),
    FRASCO("Frasco_Unidade"),
    /**
     * Its description is the text "FARDO", which is not the description of the FARDO constant
     * ("Fardo_Unidade").
     */
    FD("FARDO"),
    FL("FIL"),
    GALAO("Galao_Unidade"),
    GF("Garrafa_Unidade"),
    GR("Grade"),
    GRAMAS("Gramas_Unidade"),
    JOGO("Jogo_Unidade"),
    KG("Qilograma_Unidade"),
    KIT("Kit_Unidade"),
    LATA("Lata_Unidade"),
    LITRO("Litro_Unidade"),
    M("Metro_Unidade"),
    M2("Metro quadrado_Unidade"),
    M3("Metro cubico_Unidade"),
    MILHEI("Milheiro_Unidade"),
    ML("Mililitro_Unidade"),
    /**
     * Carries an empty description, the only constant here without text.
     */
    MIL(""),
    MWH("MEGAWATT HORA_Unidade"),
    PACOTE("Pacote_Unidade"),
    PA("PAR"),
    PE("PER"),
    PR("PRR"),
    PALETE("Palete_Unidade"),
    PARES("Pares_Unidade"),
    /**
     * PT and PCT both carry "PACOTE", which differs from the PACOTE constant's own description
     * ("Pacote_Unidade").
     */
    PT("PACOTE"),
    PCT("PACOTE"),
    PC("Peça_Unidade"),
    POTE("Pote_Unidade"),
    K("Quilate_Unidade"),
    RESMA("Resma_Unidade"),
    RL("RL"),
    ROL("ROL"),
    ROLO("Rolo_Unidade"),
    SACO("Saco_Unidade"),
    S50("S50"),
    SC("Saco"),
    SACOLA("Sacola_Unidade"),
    TAMBOR("Tambor_Unidade"),
    TANQUE("Tamque_Unidade"),
    TON("Tonelada_Unidade"),
    TUBO("Tubo_Unidade"),
    /**
     * UNID and UN share the description "Unidade_Unidade", so that text matches two constants.
     */
    UNID("Unidade_Unidade"),
    UND("UND"),
    UN("Unidade_Unidade"),
    VASIL("Vasilhame_Unidade"),
    VIDRO("Vidro_Unidade"),
    DP("DPR");

    private String descricao;

    private EUnidadeMedida(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Because each constant is a single shared instance, this write affects every user of the
     * constant.
     */
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}

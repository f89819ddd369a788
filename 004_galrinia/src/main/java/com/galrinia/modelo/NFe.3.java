package com.galrinia.modelo;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "nfe")
@Cacheable
public class NFe implements Serializable{

    /**
     * Value equality over the whole record. The id and every other property are read through their
     * getters and compared one at a time. The method returns false at the first mismatch and true
     * only when all of them match. Because mutable status, protocol and flag properties take part,
     * two instances that are equal now stop being equal as soon as either is changed through a
     * setter. A copy used to find an earlier instance in a collection must therefore be kept in
     * step with it. Values are read through getters rather than fields, so a subclass that
     * overrides a getter changes what is compared on its own side. Any exception thrown by a
     * getter, or by a value's own equals, propagates out of this method unchanged.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once. This keeps equals reflexive and skips the long
        // walk over every property below.
        if (o == this) return true;
        // Rejects null and any object that is not an NFe before the cast on the next line. As a
        // result, equals(null) returns false instead of throwing, and a value of an unrelated type
        // never reaches the getters.
        if (!(o instanceof NFe)) return false;
        final NFe other = (NFe) o;
        // The check asks the other object whether it accepts this instance, not the reverse.
        // Suppose a subclass compares extra state of its own and overrides canEqual to accept only
        // its own type. Then this line returns false in both directions: when the subclass calls a
        // plain NFe, and when a plain NFe calls the subclass. That keeps a.equals(b) and
        // b.equals(a) in agreement. Without this call, a plain NFe could report itself equal to a
        // subclass instance that reports unequal back, and sets or lists holding both kinds would
        // behave differently depending on which side the lookup starts from.
        if (!other.canEqual((Object) this)) return false;
        // The id is compared like any other property; a match here does not end the comparison.
        // Two instances with the same id but any other differing property are unequal. Two
        // instances whose ids are both null compare equal if every remaining property also
        // matches.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // This null-safe pattern is repeated in every block below. Two nulls count as a match.
        // Null against a non-null value is a mismatch. Otherwise the value's own equals decides.
        // The (Object) cast changes nothing at runtime; the call still goes to the value's own
        // equals. If a getter returns a primitive, the assignment to an Object local boxes it, so
        // the wrapper's equals applies. For floating-point wrappers that means NaN matches NaN,
        // and 0.0 does not match -0.0.
        if (this$id == null ? other$id != null : !((Object) this$id).equals(other$id)) return false;
        // usuario is compared with its type's own equals, so what counts as the same usuario is
        // decided there, not here. A difference in usuario alone is enough to make two instances
        // unequal, even when they share an id.
        final Object this$usuario = this.getUsuario();
        final Object other$usuario = other.getUsuario();
        if (this$usuario == null ? other$usuario != null : !((Object) this$usuario).equals(other$usuario))
            return false;
        final Object this$cnpj = this.getCnpj();
        final Object other$cnpj = other.getCnpj();
        if (this$cnpj == null ? other$cnpj != null : !((Object) this$cnpj).equals(other$cnpj)) return false;
        final Object this$identificador = this.getIdentificador();
        final Object other$identificador = other.getIdentificador();
        if (this$identificador == null ? other$identificador != null : !((Object) this$identificador).equals(
                other$identificador)) return false;
        final Object this$identificador_venda = this.getIdentificadorVenda();
        final Object other$identificador_venda = other.getIdentificadorVenda();
        if (this$identificador_venda == null ? other$identificador_venda != null : !((Object) this$identificador_venda)
                .equals(other$identificador_venda)) return false;
        // The blocks run in declared order. The order only changes how early a mismatch is found,
        // not the outcome, as long as the getters have no side effects. Moving a block therefore
        // affects speed, not meaning.
        final Object this$versao = this.getVersao();
        final Object other$versao = other.getVersao();
        if (this$versao == null ? other$versao != null : !((Object) this$versao).equals(other$versao)) return false;
        final Object this$chave = this.getChave();
        final Object other$chave = other.getChave();
        if (this$chave == null ? other$chave != null : !((Object) this$chave).equals(other$chave)) return false;
        final Object this$cUF = this.getCUF();
        final Object other$cUF = other.getCUF();
        if (this$cUF == null ? other$cUF != null : !((Object) this$cUF).equals(other$cUF)) return false;
        final Object this$cNF = this.getCNF();
        final Object other$cNF = other.getCNF();
        if (this$cNF == null ? other$cNF != null : !((Object) this$cNF).equals(other$cNF)) return false;
        final Object this$natOpe = this.getNatOpe();
        final Object other$natOpe = other.getNatOpe();
        if (this$natOpe == null ? other$natOpe != null : !((Object) this$natOpe).equals(other$natOpe)) return false;
        final Object this$mod = this.getMod();
        final Object other$mod = other.getMod();
        if (this$mod == null ? other$mod != null : !((Object) this$mod).equals(other$mod)) return false;
        final Object this$serie = this.getSerie();
        final Object other$serie = other.getSerie();
        if (this$serie == null ? other$serie != null : !((Object) this$serie).equals(other$serie)) return false;
        final Object this$nNF = this.getNNF();
        final Object other$nNF = other.getNNF();
        if (this$nNF == null ? other$nNF != null : !((Object) this$nNF).equals(other$nNF)) return false;
        final Object this$dhEmi = this.getDhEmi();
        final Object other$dhEmi = other.getDhEmi();
        if (this$dhEmi == null ? other$dhEmi != null : !((Object) this$dhEmi).equals(other$dhEmi)) return false;
        final Object this$dhSaiEnt = this.getDhSaiEnt();
        final Object other$dhSaiEnt = other.getDhSaiEnt();
        if (this$dhSaiEnt == null ? other$dhSaiEnt != null : !((Object) this$dhSaiEnt).equals(other$dhSaiEnt))
            return false;
        final Object this$tpNF = this.getTpNF();
        final Object other$tpNF = other.getTpNF();
        if (this$tpNF == null ? other$tpNF != null : !((Object) this$tpNF).equals(other$tpNF)) return false;
        final Object this$idDest = this.getIdDest();
        final Object other$idDest = other.getIdDest();
        if (this$idDest == null ? other$idDest != null : !((Object) this$idDest).equals(other$idDest)) return false;
        final Object this$cMunFG = this.getCMunFG();
        final Object other$cMunFG = other.getCMunFG();
        if (this$cMunFG == null ? other$cMunFG != null : !((Object) this$cMunFG).equals(other$cMunFG)) return false;
        final Object this$tpImp = this.getTpImp();
        final Object other$tpImp = other.getTpImp();
        if (this$tpImp == null ? other$tpImp != null : !((Object) this$tpImp).equals(other$tpImp)) return false;
        final Object this$tpEmis = this.getTpEmis();
        final Object other$tpEmis = other.getTpEmis();
        if (this$tpEmis == null ? other$tpEmis != null : !((Object) this$tpEmis).equals(other$tpEmis)) return false;
        final Object this$cDV = this.getCDV();
        final Object other$cDV = other.getCDV();
        if (this$cDV == null ? other$cDV != null : !((Object) this$cDV).equals(other$cDV)) return false;
        final Object this$tpAmb = this.getTpAmb();
        final Object other$tpAmb = other.getTpAmb();
        if (this$tpAmb == null ? other$tpAmb != null : !((Object) this$tpAmb).equals(other$tpAmb)) return false;
        final Object this$finNFe = this.getFinNFe();
        final Object other$finNFe = other.getFinNFe();
        if (this$finNFe == null ? other$finNFe != null : !((Object) this$finNFe).equals(other$finNFe)) return false;
        final Object this$indFinal = this.getIndFinal();
        final Object other$indFinal = other.getIndFinal();
        if (this$indFinal == null ? other$indFinal != null : !((Object) this$indFinal).equals(other$indFinal))
            return false;
        final Object this$procEmi = this.getProcEmi();
        final Object other$procEmi = other.getProcEmi();
        if (this$procEmi == null ? other$procEmi != null : !((Object) this$procEmi).equals(other$procEmi)) return false;
        final Object this$verProc = this.getVerProc();
        final Object other$verProc = other.getVerProc();
        if (this$verProc == null ? other$verProc != null : !((Object) this$verProc).equals(other$verProc)) return false;
        final Object this$dhCont = this.getDhCont();
        final Object other$dhCont = other.getDhCont();
        if (this$dhCont == null ? other$dhCont != null : !((Object) this$dhCont).equals(other$dhCont)) return false;
        final Object this$xJust = this.getXJust();
        final Object other$xJust = other.getXJust();
        if (this$xJust == null ? other$xJust != null : !((Object) this$xJust).equals(other$xJust)) return false;
        final Object this$indIntermed_Opc = this.getIndIntermed_Opc();
        final Object other$indIntermed_Opc = other.getIndIntermed_Opc();
        if (this$indIntermed_Opc == null ? other$indIntermed_Opc != null : !((Object) this$indIntermed_Opc).equals(
                other$indIntermed_Opc)) return false;
        // The four NFRef_x slots are compared position by position, not as a set. The same
        // references held in a different order make the instances unequal. For example, x1 = A, x2
        // = null against x1 = null, x2 = A fails at x1, even though both hold the single value A.
        // Code that fills these slots has to use the same order on every path for copies to
        // compare equal.
        final Object this$NFRef_x1 = this.getNFRef_x1();
        final Object other$NFRef_x1 = other.getNFRef_x1();
        if (this$NFRef_x1 == null ? other$NFRef_x1 != null : !((Object) this$NFRef_x1).equals(other$NFRef_x1))
            return false;
        final Object this$NFRef_x2 = this.getNFRef_x2();
        final Object other$NFRef_x2 = other.getNFRef_x2();
        if (this$NFRef_x2 == null ? other$NFRef_x2 != null : !((Object) this$NFRef_x2).equals(other$NFRef_x2))
            return false;
        final Object this$NFRef_x3 = this.getNFRef_x3();
        final Object other$NFRef_x3 = other.getNFRef_x3();
        if (this$NFRef_x3 == null ? other$NFRef_x3 != null : !((Object) this$NFRef_x3).equals(other$NFRef_x3))
            return false;
        final Object this$NFRef_x4 = this.getNFRef_x4();
        final Object other$NFRef_x4 = other.getNFRef_x4();
        if (this$NFRef_x4 == null ? other$NFRef_x4 != null : !((Object) this$NFRef_x4).equals(other$NFRef_x4))
            return false;
        // This starts the emit_ properties. Each property has its own block, and a property exists
        // for equals only if it has a block here. A new property added to the class is ignored by
        // this comparison until a matching block is written.
        final Object this$emit_CNPJ = this.getEmit_CNPJ();
        final Object other$emit_CNPJ = other.getEmit_CNPJ();
        if (this$emit_CNPJ == null ? other$emit_CNPJ != null : !((Object) this$emit_CNPJ).equals(other$emit_CNPJ))
            return false;
        final Object this$emit_CPF = this.getEmit_CPF();
        final Object other$emit_CPF = other.getEmit_CPF();
        if (this$emit_CPF == null ? other$emit_CPF != null : !((Object) this$emit_CPF).equals(other$emit_CPF))
            return false;
        final Object this$emit_xNome = this.getEmit_xNome();
        final Object other$emit_xNome = other.getEmit_xNome();
        if (this$emit_xNome == null ? other$emit_xNome != null : !((Object) this$emit_xNome).equals(other$emit_xNome))
            return false;
        final Object this$emit_xFant = this.getEmit_xFant();
        final Object other$emit_xFant = other.getEmit_xFant();
        if (this$emit_xFant == null ? other$emit_xFant != null : !((Object) this$emit_xFant).equals(other$emit_xFant))
            return false;
        final Object this$emit_xLgr = this.getEmit_xLgr();
        final Object other$emit_xLgr = other.getEmit_xLgr();
        if (this$emit_xLgr == null ? other$emit_xLgr != null : !((Object) this$emit_xLgr).equals(other$emit_xLgr))
            return false;
        final Object this$emit_nro = this.getEmit_nro();
        final Object other$emit_nro = other.getEmit_nro();
        if (this$emit_nro == null ? other$emit_nro != null : !((Object) this$emit_nro).equals(other$emit_nro))
            return false;
        final Object this$emit_xCpl = this.getEmit_xCpl();
        final Object other$emit_xCpl = other.getEmit_xCpl();
        if (this$emit_xCpl == null ? other$emit_xCpl != null : !((Object) this$emit_xCpl).equals(other$emit_xCpl))
            return false;
        final Object this$emit_xBairro = this.getEmit_xBairro();
        final Object other$emit_xBairro = other.getEmit_xBairro();
        if (this$emit_xBairro == null ? other$emit_xBairro != null : !((Object) this$emit_xBairro).equals(
                other$emit_xBairro)) return false;
        final Object this$emit_cMun = this.getEmit_cMun();
        final Object other$emit_cMun = other.getEmit_cMun();
        if (this$emit_cMun == null ? other$emit_cMun != null : !((Object) this$emit_cMun).equals(other$emit_cMun))
            return false;
        final Object this$emit_xMun = this.getEmit_xMun();
        final Object other$emit_xMun = other.getEmit_xMun();
        if (this$emit_xMun == null ? other$emit_xMun != null : !((Object) this$emit_xMun).equals(other$emit_xMun))
            return false;
        final Object this$emit_UF = this.getEmit_UF();
        final Object other$emit_UF = other.getEmit_UF();
        if (this$emit_UF == null ? other$emit_UF != null : !((Object) this$emit_UF).equals(other$emit_UF))
            return false;
        final Object this$emit_CEP = this.getEmit_CEP();
        final Object other$emit_CEP = other.getEmit_CEP();
        if (this$emit_CEP == null ? other$emit_CEP != null : !((Object) this$emit_CEP).equals(other$emit_CEP))
            return false;
        final Object this$emit_cPais = this.getEmit_cPais();
        final Object other$emit_cPais = other.getEmit_cPais();
        if (this$emit_cPais == null ? other$emit_cPais != null : !((Object) this$emit_cPais).equals(other$emit_cPais))
            return false;
        final Object this$emit_xPais = this.getEmit_xPais();
        final Object other$emit_xPais = other.getEmit_xPais();
        if (this$emit_xPais == null ? other$emit_xPais != null : !((Object) this$emit_xPais).equals(other$emit_xPais))
            return false;
        final Object this$emit_fone = this.getEmit_fone();
        final Object other$emit_fone = other.getEmit_fone();
        if (this$emit_fone == null ? other$emit_fone != null : !((Object) this$emit_fone).equals(other$emit_fone))
            return false;
        final Object this$emit_IE = this.getEmit_IE();
        final Object other$emit_IE = other.getEmit_IE();
        if (this$emit_IE == null ? other$emit_IE != null : !((Object) this$emit_IE).equals(other$emit_IE))
            return false;
        final Object this$emit_IEST = this.getEmit_IEST();
        final Object other$emit_IEST = other.getEmit_IEST();
        if (this$emit_IEST == null ? other$emit_IEST != null : !((Object) this$emit_IEST).equals(other$emit_IEST))
            return false;
        final Object this$emit_IM = this.getEmit_IM();
        final Object other$emit_IM = other.getEmit_IM();
        if (this$emit_IM == null ? other$emit_IM != null : !((Object) this$emit_IM).equals(other$emit_IM))
            return false;
        final Object this$emit_CNAE = this.getEmit_CNAE();
        final Object other$emit_CNAE = other.getEmit_CNAE();
        if (this$emit_CNAE == null ? other$emit_CNAE != null : !((Object) this$emit_CNAE).equals(other$emit_CNAE))
            return false;
        final Object this$emit_CRT = this.getEmit_CRT();
        final Object other$emit_CRT = other.getEmit_CRT();
        if (this$emit_CRT == null ? other$emit_CRT != null : !((Object) this$emit_CRT).equals(other$emit_CRT))
            return false;
        // This starts the dest_ properties. Each is compared on its own with the null rule above,
        // so a dest_CNPJ set on one side and a dest_CPF set on the other makes the instances
        // unequal at the first of the two blocks.
        final Object this$dest_CNPJ = this.getDest_CNPJ();
        final Object other$dest_CNPJ = other.getDest_CNPJ();
        if (this$dest_CNPJ == null ? other$dest_CNPJ != null : !((Object) this$dest_CNPJ).equals(other$dest_CNPJ))
            return false;
        final Object this$dest_CPF = this.getDest_CPF();
        final Object other$dest_CPF = other.getDest_CPF();
        if (this$dest_CPF == null ? other$dest_CPF != null : !((Object) this$dest_CPF).equals(other$dest_CPF))
            return false;
        final Object this$dest_idEstrangeiro = this.getDest_idEstrangeiro();
        final Object other$dest_idEstrangeiro = other.getDest_idEstrangeiro();
        if (this$dest_idEstrangeiro == null ? other$dest_idEstrangeiro != null : !((Object) this$dest_idEstrangeiro)
                .equals(other$dest_idEstrangeiro)) return false;
        final Object this$dest_xNome = this.getDest_xNome();
        final Object other$dest_xNome = other.getDest_xNome();
        if (this$dest_xNome == null ? other$dest_xNome != null : !((Object) this$dest_xNome).equals(other$dest_xNome))
            return false;
        final Object this$dest_xLgr = this.getDest_xLgr();
        final Object other$dest_xLgr = other.getDest_xLgr();
        if (this$dest_xLgr == null ? other$dest_xLgr != null : !((Object) this$dest_xLgr).equals(other$dest_xLgr))
            return false;
        final Object this$dest_nro = this.getDest_nro();
        final Object other$dest_nro = other.getDest_nro();
        if (this$dest_nro == null ? other$dest_nro != null : !((Object) this$dest_nro).equals(other$dest_nro))
            return false;
        final Object this$dest_xCpl = this.getDest_xCpl();
        final Object other$dest_xCpl = other.getDest_xCpl();
        if (this$dest_xCpl == null ? other$dest_xCpl != null : !((Object) this$dest_xCpl).equals(other$dest_xCpl))
            return false;
        final Object this$dest_xBairro = this.getDest_xBairro();
        final Object other$dest_xBairro = other.getDest_xBairro();
        if (this$dest_xBairro == null ? other$dest_xBairro != null : !((Object) this$dest_xBairro).equals(
                other$dest_xBairro)) return false;
        final Object this$dest_cMun = this.getDest_cMun();
        final Object other$dest_cMun = other.getDest_cMun();
        if (this$dest_cMun == null ? other$dest_cMun != null : !((Object) this$dest_cMun).equals(other$dest_cMun))
            return false;
        final Object this$dest_xMun = this.getDest_xMun();
        final Object other$dest_xMun = other.getDest_xMun();
        if (this$dest_xMun == null ? other$dest_xMun != null : !((Object) this$dest_xMun).equals(other$dest_xMun))
            return false;
        final Object this$dest_UF = this.getDest_UF();
        final Object other$dest_UF = other.getDest_UF();
        if (this$dest_UF == null ? other$dest_UF != null : !((Object) this$dest_UF).equals(other$dest_UF))
            return false;
        final Object this$dest_CEP = this.getDest_CEP();
        final Object other$dest_CEP = other.getDest_CEP();
        if (this$dest_CEP == null ? other$dest_CEP != null : !((Object) this$dest_CEP).equals(other$dest_CEP))
            return false;
        final Object this$dest_cPais = this.getDest_cPais();
        final Object other$dest_cPais = other.getDest_cPais();
        if (this$dest_cPais == null ? other$dest_cPais != null : !((Object) this$dest_cPais).equals(other$dest_cPais))
            return false;
        final Object this$dest_xPais = this.getDest_xPais();
        final Object other$dest_xPais = other.getDest_xPais();
        if (this$dest_xPais == null ? other$dest_xPais != null : !((Object) this$dest_xPais).equals(other$dest_xPais))
            return false;
        final Object this$dest_fone = this.getDest_fone();
        final Object other$dest_fone = other.getDest_fone();
        if (this$dest_fone == null ? other$dest_fone != null : !((Object) this$dest_fone).equals(other$dest_fone))
            return false;
        final Object this$dest_indIEDest = this.getDest_indIEDest();
        final Object other$dest_indIEDest = other.getDest_indIEDest();
        if (this$dest_indIEDest == null ? other$dest_indIEDest != null : !((Object) this$dest_indIEDest).equals(
                other$dest_indIEDest)) return false;
        final Object this$dest_IE = this.getDest_IE();
        final Object other$dest_IE = other.getDest_IE();
        if (this$dest_IE == null ? other$dest_IE != null : !((Object) this$dest_IE).equals(other$dest_IE))
            return false;
        final Object this$dest_ISUF = this.getDest_ISUF();
        final Object other$dest_ISUF = other.getDest_ISUF();
        if (this$dest_ISUF == null ? other$dest_ISUF != null : !((Object) this$dest_ISUF).equals(other$dest_ISUF))
            return false;
        final Object this$dest_IM = this.getDest_IM();
        final Object other$dest_IM = other.getDest_IM();
        if (this$dest_IM == null ? other$dest_IM != null : !((Object) this$dest_IM).equals(other$dest_IM))
            return false;
        final Object this$dest_eMail = this.getDest_eMail();
        final Object other$dest_eMail = other.getDest_eMail();
        if (this$dest_eMail == null ? other$dest_eMail != null : !((Object) this$dest_eMail).equals(other$dest_eMail))
            return false;
        // This starts the locEnt_ properties. The _Opc ones are compared exactly like the rest:
        // null there matches only another null, never a non-null value, even one that callers
        // treat as blank.
        final Object this$locEnt_CNPJ = this.getLocEnt_CNPJ();
        final Object other$locEnt_CNPJ = other.getLocEnt_CNPJ();
        if (this$locEnt_CNPJ == null ? other$locEnt_CNPJ != null : !((Object) this$locEnt_CNPJ).equals(other$locEnt_CNPJ))
            return false;
        final Object this$locEnt_CPF = this.getLocEnt_CPF();
        final Object other$locEnt_CPF = other.getLocEnt_CPF();
        if (this$locEnt_CPF == null ? other$locEnt_CPF != null : !((Object) this$locEnt_CPF).equals(other$locEnt_CPF))
            return false;
        final Object this$locEnt_xNome_Opc = this.getLocEnt_xNome_Opc();
        final Object other$locEnt_xNome_Opc = other.getLocEnt_xNome_Opc();
        if (this$locEnt_xNome_Opc == null ? other$locEnt_xNome_Opc != null : !((Object) this$locEnt_xNome_Opc).equals(
                other$locEnt_xNome_Opc)) return false;
        final Object this$locEnt_xLgr = this.getLocEnt_xLgr();
        final Object other$locEnt_xLgr = other.getLocEnt_xLgr();
        if (this$locEnt_xLgr == null ? other$locEnt_xLgr != null : !((Object) this$locEnt_xLgr).equals(other$locEnt_xLgr))
            return false;
        final Object this$locEnt_nro = this.getLocEnt_nro();
        final Object other$locEnt_nro = other.getLocEnt_nro();
        if (this$locEnt_nro == null ? other$locEnt_nro != null : !((Object) this$locEnt_nro).equals(other$locEnt_nro))
            return false;
        final Object this$locEnt_xCpl = this.getLocEnt_xCpl();
        final Object other$locEnt_xCpl = other.getLocEnt_xCpl();
        if (this$locEnt_xCpl == null ? other$locEnt_xCpl != null : !((Object) this$locEnt_xCpl).equals(other$locEnt_xCpl))
            return false;
        final Object this$locEnt_xBairro = this.getLocEnt_xBairro();
        final Object other$locEnt_xBairro = other.getLocEnt_xBairro();
        if (this$locEnt_xBairro == null ? other$locEnt_xBairro != null : !((Object) this$locEnt_xBairro).equals(
                other$locEnt_xBairro)) return false;
        final Object this$locEnt_cMun = this.getLocEnt_cMun();
        final Object other$locEnt_cMun = other.getLocEnt_cMun();
        if (this$locEnt_cMun == null ? other$locEnt_cMun != null : !((Object) this$locEnt_cMun).equals(other$locEnt_cMun))
            return false;
        final Object this$locEnt_xMun = this.getLocEnt_xMun();
        final Object other$locEnt_xMun = other.getLocEnt_xMun();
        if (this$locEnt_xMun == null ? other$locEnt_xMun != null : !((Object) this$locEnt_xMun).equals(other$locEnt_xMun))
            return false;
        final Object this$locEnt_UF = this.getLocEnt_UF();
        final Object other$locEnt_UF = other.getLocEnt_UF();
        if (this$locEnt_UF == null ? other$locEnt_UF != null : !((Object) this$locEnt_UF).equals(other$locEnt_UF))
            return false;
        final Object this$locEnt_CEP_Opc = this.getLocEnt_CEP_Opc();
        final Object other$locEnt_CEP_Opc = other.getLocEnt_CEP_Opc();
        if (this$locEnt_CEP_Opc == null ? other$locEnt_CEP_Opc != null : !((Object) this$locEnt_CEP_Opc).equals(
                other$locEnt_CEP_Opc)) return false;
        final Object this$locEnt_cPais_Opc = this.getLocEnt_cPais_Opc();
        final Object other$locEnt_cPais_Opc = other.getLocEnt_cPais_Opc();
        if (this$locEnt_cPais_Opc == null ? other$locEnt_cPais_Opc != null : !((Object) this$locEnt_cPais_Opc).equals(
                other$locEnt_cPais_Opc)) return false;
        final Object this$locEnt_xPais_Opc = this.getLocEnt_xPais_Opc();
        final Object other$locEnt_xPais_Opc = other.getLocEnt_xPais_Opc();
        if (this$locEnt_xPais_Opc == null ? other$locEnt_xPais_Opc != null : !((Object) this$locEnt_xPais_Opc).equals(
                other$locEnt_xPais_Opc)) return false;
        final Object this$locEnt_fone_Opc = this.getLocEnt_fone_Opc();
        final Object other$locEnt_fone_Opc = other.getLocEnt_fone_Opc();
        if (this$locEnt_fone_Opc == null ? other$locEnt_fone_Opc != null : !((Object) this$locEnt_fone_Opc).equals(
                other$locEnt_fone_Opc)) return false;
        final Object this$locEnt_email_Opc = this.getLocEnt_email_Opc();
        final Object other$locEnt_email_Opc = other.getLocEnt_email_Opc();
        if (this$locEnt_email_Opc == null ? other$locEnt_email_Opc != null : !((Object) this$locEnt_email_Opc).equals(
                other$locEnt_email_Opc)) return false;
        final Object this$locEnt_IE_Opc = this.getLocEnt_IE_Opc();
        final Object other$locEnt_IE_Opc = other.getLocEnt_IE_Opc();
        if (this$locEnt_IE_Opc == null ? other$locEnt_IE_Opc != null : !((Object) this$locEnt_IE_Opc).equals(
                other$locEnt_IE_Opc)) return false;
        // This starts the locRet_ properties, under the same rules as the locEnt_ group above. A
        // value set in one group never matches the same value held in the other.
        final Object this$locRet_CNPJ = this.getLocRet_CNPJ();
        final Object other$locRet_CNPJ = other.getLocRet_CNPJ();
        if (this$locRet_CNPJ == null ? other$locRet_CNPJ != null : !((Object) this$locRet_CNPJ).equals(other$locRet_CNPJ))
            return false;
        final Object this$locRet_CPF = this.getLocRet_CPF();
        final Object other$locRet_CPF = other.getLocRet_CPF();
        if (this$locRet_CPF == null ? other$locRet_CPF != null : !((Object) this$locRet_CPF).equals(other$locRet_CPF))
            return false;
        final Object this$locRet_xNome_Opc = this.getLocRet_xNome_Opc();
        final Object other$locRet_xNome_Opc = other.getLocRet_xNome_Opc();
        if (this$locRet_xNome_Opc == null ? other$locRet_xNome_Opc != null : !((Object) this$locRet_xNome_Opc).equals(
                other$locRet_xNome_Opc)) return false;
        final Object this$locRet_xLgr = this.getLocRet_xLgr();
        final Object other$locRet_xLgr = other.getLocRet_xLgr();
        if (this$locRet_xLgr == null ? other$locRet_xLgr != null : !((Object) this$locRet_xLgr).equals(other$locRet_xLgr))
            return false;
        final Object this$locRet_nro = this.getLocRet_nro();
        final Object other$locRet_nro = other.getLocRet_nro();
        if (this$locRet_nro == null ? other$locRet_nro != null : !((Object) this$locRet_nro).equals(other$locRet_nro))
            return false;
        final Object this$locRet_xCpl = this.getLocRet_xCpl();
        final Object other$locRet_xCpl = other.getLocRet_xCpl();
        if (this$locRet_xCpl == null ? other$locRet_xCpl != null : !((Object) this$locRet_xCpl).equals(other$locRet_xCpl))
            return false;
        final Object this$locRet_xBairro = this.getLocRet_xBairro();
        final Object other$locRet_xBairro = other.getLocRet_xBairro();
        if (this$locRet_xBairro == null ? other$locRet_xBairro != null : !((Object) this$locRet_xBairro).equals(
                other$locRet_xBairro)) return false;
        final Object this$locRet_cMun = this.getLocRet_cMun();
        final Object other$locRet_cMun = other.getLocRet_cMun();
        if (this$locRet_cMun == null ? other$locRet_cMun != null : !((Object) this$locRet_cMun).equals(other$locRet_cMun))
            return false;
        final Object this$locRet_xMun = this.getLocRet_xMun();
        final Object other$locRet_xMun = other.getLocRet_xMun();
        if (this$locRet_xMun == null ? other$locRet_xMun != null : !((Object) this$locRet_xMun).equals(other$locRet_xMun))
            return false;
        final Object this$locRet_UF = this.getLocRet_UF();
        final Object other$locRet_UF = other.getLocRet_UF();
        if (this$locRet_UF == null ? other$locRet_UF != null : !((Object) this$locRet_UF).equals(other$locRet_UF))
            return false;
        final Object this$locRet_CEP_Opc = this.getLocRet_CEP_Opc();
        final Object other$locRet_CEP_Opc = other.getLocRet_CEP_Opc();
        if (this$locRet_CEP_Opc == null ? other$locRet_CEP_Opc != null : !((Object) this$locRet_CEP_Opc).equals(
                other$locRet_CEP_Opc)) return false;
        final Object this$locRet_cPais_Opc = this.getLocRet_cPais_Opc();
        final Object other$locRet_cPais_Opc = other.getLocRet_cPais_Opc();
        if (this$locRet_cPais_Opc == null ? other$locRet_cPais_Opc != null : !((Object) this$locRet_cPais_Opc).equals(
                other$locRet_cPais_Opc)) return false;
        final Object this$locRet_xPais_Opc = this.getLocRet_xPais_Opc();
        final Object other$locRet_xPais_Opc = other.getLocRet_xPais_Opc();
        if (this$locRet_xPais_Opc == null ? other$locRet_xPais_Opc != null : !((Object) this$locRet_xPais_Opc).equals(
                other$locRet_xPais_Opc)) return false;
        final Object this$locRet_fone_Opc = this.getLocRet_fone_Opc();
        final Object other$locRet_fone_Opc = other.getLocRet_fone_Opc();
        if (this$locRet_fone_Opc == null ? other$locRet_fone_Opc != null : !((Object) this$locRet_fone_Opc).equals(
                other$locRet_fone_Opc)) return false;
        final Object this$locRet_email_Opc = this.getLocRet_email_Opc();
        final Object other$locRet_email_Opc = other.getLocRet_email_Opc();
        if (this$locRet_email_Opc == null ? other$locRet_email_Opc != null : !((Object) this$locRet_email_Opc).equals(
                other$locRet_email_Opc)) return false;
        final Object this$locRet_IE_Opc = this.getLocRet_IE_Opc();
        final Object other$locRet_IE_Opc = other.getLocRet_IE_Opc();
        if (this$locRet_IE_Opc == null ? other$locRet_IE_Opc != null : !((Object) this$locRet_IE_Opc).equals(
                other$locRet_IE_Opc)) return false;
        // This starts the ICMS_Total_ amounts. This code does not compare them numerically; each
        // value's own equals decides. If these are BigDecimal, 1.0 and 1.00 are unequal, because
        // BigDecimal.equals also compares scale. Two totals that differ only in how many decimal
        // places they carry would then make the instances unequal.
        final Object this$iCMS_Total_vBC = this.getICMS_Total_vBC();
        final Object other$iCMS_Total_vBC = other.getICMS_Total_vBC();
        if (this$iCMS_Total_vBC == null ? other$iCMS_Total_vBC != null : !((Object) this$iCMS_Total_vBC).equals(
                other$iCMS_Total_vBC)) return false;
        final Object this$iCMS_Total_vICMS = this.getICMS_Total_vICMS();
        final Object other$iCMS_Total_vICMS = other.getICMS_Total_vICMS();
        if (this$iCMS_Total_vICMS == null ? other$iCMS_Total_vICMS != null : !((Object) this$iCMS_Total_vICMS).equals(
                other$iCMS_Total_vICMS)) return false;
        final Object this$iCMS_Total_vBCST = this.getICMS_Total_vBCST();
        final Object other$iCMS_Total_vBCST = other.getICMS_Total_vBCST();
        if (this$iCMS_Total_vBCST == null ? other$iCMS_Total_vBCST != null : !((Object) this$iCMS_Total_vBCST).equals(
                other$iCMS_Total_vBCST)) return false;
        final Object this$iCMS_Total_vST = this.getICMS_Total_vST();
        final Object other$iCMS_Total_vST = other.getICMS_Total_vST();
        if (this$iCMS_Total_vST == null ? other$iCMS_Total_vST != null : !((Object) this$iCMS_Total_vST).equals(
                other$iCMS_Total_vST)) return false;
        final Object this$iCMS_Total_vProd = this.getICMS_Total_vProd();
        final Object other$iCMS_Total_vProd = other.getICMS_Total_vProd();
        if (this$iCMS_Total_vProd == null ? other$iCMS_Total_vProd != null : !((Object) this$iCMS_Total_vProd).equals(
                other$iCMS_Total_vProd)) return false;
        final Object this$iCMS_Total_vFrete = this.getICMS_Total_vFrete();
        final Object other$iCMS_Total_vFrete = other.getICMS_Total_vFrete();
        if (this$iCMS_Total_vFrete == null ? other$iCMS_Total_vFrete != null : !((Object) this$iCMS_Total_vFrete).equals(
                other$iCMS_Total_vFrete)) return false;
        final Object this$iCMS_Total_vSeg = this.getICMS_Total_vSeg();
        final Object other$iCMS_Total_vSeg = other.getICMS_Total_vSeg();
        if (this$iCMS_Total_vSeg == null ? other$iCMS_Total_vSeg != null : !((Object) this$iCMS_Total_vSeg).equals(
                other$iCMS_Total_vSeg)) return false;
        final Object this$iCMS_Total_vDesc = this.getICMS_Total_vDesc();
        final Object other$iCMS_Total_vDesc = other.getICMS_Total_vDesc();
        if (this$iCMS_Total_vDesc == null ? other$iCMS_Total_vDesc != null : !((Object) this$iCMS_Total_vDesc).equals(
                other$iCMS_Total_vDesc)) return false;
        final Object this$iCMS_Total_vII = this.getICMS_Total_vII();
        final Object other$iCMS_Total_vII = other.getICMS_Total_vII();
        if (this$iCMS_Total_vII == null ? other$iCMS_Total_vII != null : !((Object) this$iCMS_Total_vII).equals(
                other$iCMS_Total_vII)) return false;
        final Object this$iCMS_Total_vIPI = this.getICMS_Total_vIPI();
        final Object other$iCMS_Total_vIPI = other.getICMS_Total_vIPI();
        if (this$iCMS_Total_vIPI == null ? other$iCMS_Total_vIPI != null : !((Object) this$iCMS_Total_vIPI).equals(
                other$iCMS_Total_vIPI)) return false;
        final Object this$iCMS_Total_vPIS = this.getICMS_Total_vPIS();
        final Object other$iCMS_Total_vPIS = other.getICMS_Total_vPIS();
        if (this$iCMS_Total_vPIS == null ? other$iCMS_Total_vPIS != null : !((Object) this$iCMS_Total_vPIS).equals(
                other$iCMS_Total_vPIS)) return false;
        final Object this$iCMS_Total_vCOFINS = this.getICMS_Total_vCOFINS();
        final Object other$iCMS_Total_vCOFINS = other.getICMS_Total_vCOFINS();
        if (this$iCMS_Total_vCOFINS == null ? other$iCMS_Total_vCOFINS != null : !((Object) this$iCMS_Total_vCOFINS)
                .equals(other$iCMS_Total_vCOFINS)) return false;
        final Object this$iCMS_Total_vOutro = this.getICMS_Total_vOutro();
        final Object other$iCMS_Total_vOutro = other.getICMS_Total_vOutro();
        if (this$iCMS_Total_vOutro == null ? other$iCMS_Total_vOutro != null : !((Object) this$iCMS_Total_vOutro)
                .equals(other$iCMS_Total_vOutro)) return false;
        final Object this$iCMS_Total_vNF = this.getICMS_Total_vNF();
        final Object other$iCMS_Total_vNF = other.getICMS_Total_vNF();
        if (this$iCMS_Total_vNF == null ? other$iCMS_Total_vNF != null : !((Object) this$iCMS_Total_vNF).equals(
                other$iCMS_Total_vNF)) return false;
        final Object this$iCMS_Total_vTotTrib = this.getICMS_Total_vTotTrib();
        final Object other$iCMS_Total_vTotTrib = other.getICMS_Total_vTotTrib();
        if (this$iCMS_Total_vTotTrib == null ? other$iCMS_Total_vTotTrib != null : !((Object) this$iCMS_Total_vTotTrib)
                .equals(other$iCMS_Total_vTotTrib)) return false;
        final Object this$iCMS_Total_vICMSDeson = this.getICMS_Total_vICMSDeson();
        final Object other$iCMS_Total_vICMSDeson = other.getICMS_Total_vICMSDeson();
        if (this$iCMS_Total_vICMSDeson == null ? other$iCMS_Total_vICMSDeson != null : !((Object) this$iCMS_Total_vICMSDeson)
                .equals(other$iCMS_Total_vICMSDeson)) return false;
        // The _Opc totals are compared like the required ones. A null here does not match a zero
        // amount on the other side.
        final Object this$iCMS_Total_vICMSUFDest_Opc = this.getICMS_Total_vICMSUFDest_Opc();
        final Object other$iCMS_Total_vICMSUFDest_Opc = other.getICMS_Total_vICMSUFDest_Opc();
        if (this$iCMS_Total_vICMSUFDest_Opc == null ? other$iCMS_Total_vICMSUFDest_Opc != null : !((Object) this$iCMS_Total_vICMSUFDest_Opc)
                .equals(other$iCMS_Total_vICMSUFDest_Opc)) return false;
        final Object this$iCMS_Total_vICMSUFRemet_Opc = this.getICMS_Total_vICMSUFRemet_Opc();
        final Object other$iCMS_Total_vICMSUFRemet_Opc = other.getICMS_Total_vICMSUFRemet_Opc();
        if (this$iCMS_Total_vICMSUFRemet_Opc == null ? other$iCMS_Total_vICMSUFRemet_Opc != null : !((Object) this$iCMS_Total_vICMSUFRemet_Opc)
                .equals(other$iCMS_Total_vICMSUFRemet_Opc)) return false;
        final Object this$iCMS_Total_vFCPUFDest_Opc = this.getICMS_Total_vFCPUFDest_Opc();
        final Object other$iCMS_Total_vFCPUFDest_Opc = other.getICMS_Total_vFCPUFDest_Opc();
        if (this$iCMS_Total_vFCPUFDest_Opc == null ? other$iCMS_Total_vFCPUFDest_Opc != null : !((Object) this$iCMS_Total_vFCPUFDest_Opc)
                .equals(other$iCMS_Total_vFCPUFDest_Opc)) return false;
        final Object this$iCMS_Total_vFCP = this.getICMS_Total_vFCP();
        final Object other$iCMS_Total_vFCP = other.getICMS_Total_vFCP();
        if (this$iCMS_Total_vFCP == null ? other$iCMS_Total_vFCP != null : !((Object) this$iCMS_Total_vFCP).equals(other$iCMS_Total_vFCP))
            return false;
        final Object this$iCMS_Total_vFCPST = this.getICMS_Total_vFCPST();
        final Object other$iCMS_Total_vFCPST = other.getICMS_Total_vFCPST();
        if (this$iCMS_Total_vFCPST == null ? other$iCMS_Total_vFCPST != null : !((Object) this$iCMS_Total_vFCPST).equals(other$iCMS_Total_vFCPST))
            return false;
        final Object this$iCMS_Total_vFCPSTRet = this.getICMS_Total_vFCPSTRet();
        final Object other$iCMS_Total_vFCPSTRet = other.getICMS_Total_vFCPSTRet();
        if (this$iCMS_Total_vFCPSTRet == null ? other$iCMS_Total_vFCPSTRet != null : !((Object) this$iCMS_Total_vFCPSTRet)
                .equals(other$iCMS_Total_vFCPSTRet)) return false;
        final Object this$iCMS_Total_vIPIDevol = this.getICMS_Total_vIPIDevol();
        final Object other$iCMS_Total_vIPIDevol = other.getICMS_Total_vIPIDevol();
        if (this$iCMS_Total_vIPIDevol == null ? other$iCMS_Total_vIPIDevol != null : !((Object) this$iCMS_Total_vIPIDevol)
                .equals(other$iCMS_Total_vIPIDevol)) return false;
        // This starts the transp_ properties, including the veic_, reboc_ and vol_ sub-groups.
        // Each is checked separately, so equal vehicle data does not make up for a difference in
        // the trailer or volume data.
        final Object this$transp_modFrete = this.getTransp_modFrete();
        final Object other$transp_modFrete = other.getTransp_modFrete();
        if (this$transp_modFrete == null ? other$transp_modFrete != null : !((Object) this$transp_modFrete).equals(
                other$transp_modFrete)) return false;
        final Object this$tranps_CNPJ = this.getTranps_CNPJ();
        final Object other$tranps_CNPJ = other.getTranps_CNPJ();
        if (this$tranps_CNPJ == null ? other$tranps_CNPJ != null : !((Object) this$tranps_CNPJ).equals(other$tranps_CNPJ))
            return false;
        final Object this$transp_CPF = this.getTransp_CPF();
        final Object other$transp_CPF = other.getTransp_CPF();
        if (this$transp_CPF == null ? other$transp_CPF != null : !((Object) this$transp_CPF).equals(other$transp_CPF))
            return false;
        final Object this$transp_xNome = this.getTransp_xNome();
        final Object other$transp_xNome = other.getTransp_xNome();
        if (this$transp_xNome == null ? other$transp_xNome != null : !((Object) this$transp_xNome).equals(other$transp_xNome))
            return false;
        final Object this$transp_IE = this.getTransp_IE();
        final Object other$transp_IE = other.getTransp_IE();
        if (this$transp_IE == null ? other$transp_IE != null : !((Object) this$transp_IE).equals(other$transp_IE))
            return false;
        final Object this$transp_xEnder = this.getTransp_xEnder();
        final Object other$transp_xEnder = other.getTransp_xEnder();
        if (this$transp_xEnder == null ? other$transp_xEnder != null : !((Object) this$transp_xEnder).equals(other$transp_xEnder))
            return false;
        final Object this$transp_xMun = this.getTransp_xMun();
        final Object other$transp_xMun = other.getTransp_xMun();
        if (this$transp_xMun == null ? other$transp_xMun != null : !((Object) this$transp_xMun).equals(other$transp_xMun))
            return false;
        final Object this$transp_UF = this.getTransp_UF();
        final Object other$transp_UF = other.getTransp_UF();
        if (this$transp_UF == null ? other$transp_UF != null : !((Object) this$transp_UF).equals(other$transp_UF))
            return false;
        final Object this$transp_veic_placa = this.getTransp_veic_placa();
        final Object other$transp_veic_placa = other.getTransp_veic_placa();
        if (this$transp_veic_placa == null ? other$transp_veic_placa != null : !((Object) this$transp_veic_placa).equals(
                other$transp_veic_placa)) return false;
        final Object this$transp_veic_UF = this.getTransp_veic_UF();
        final Object other$transp_veic_UF = other.getTransp_veic_UF();
        if (this$transp_veic_UF == null ? other$transp_veic_UF != null : !((Object) this$transp_veic_UF).equals(
                other$transp_veic_UF)) return false;
        final Object this$transp_veic_RNTC = this.getTransp_veic_RNTC();
        final Object other$transp_veic_RNTC = other.getTransp_veic_RNTC();
        if (this$transp_veic_RNTC == null ? other$transp_veic_RNTC != null : !((Object) this$transp_veic_RNTC).equals(
                other$transp_veic_RNTC)) return false;
        final Object this$transp_reboc_placa = this.getTransp_reboc_placa();
        final Object other$transp_reboc_placa = other.getTransp_reboc_placa();
        if (this$transp_reboc_placa == null ? other$transp_reboc_placa != null : !((Object) this$transp_reboc_placa).equals(
                other$transp_reboc_placa)) return false;
        final Object this$transp_reboc_UF = this.getTransp_reboc_UF();
        final Object other$transp_reboc_UF = other.getTransp_reboc_UF();
        if (this$transp_reboc_UF == null ? other$transp_reboc_UF != null : !((Object) this$transp_reboc_UF).equals(
                other$transp_reboc_UF)) return false;
        final Object this$transp_reboc_RNTC = this.getTransp_reboc_RNTC();
        final Object other$transp_reboc_RNTC = other.getTransp_reboc_RNTC();
        if (this$transp_reboc_RNTC == null ? other$transp_reboc_RNTC != null : !((Object) this$transp_reboc_RNTC).equals(
                other$transp_reboc_RNTC)) return false;
        // The vol_ quantities and weights use the same value-equals rule as the totals above. If a
        // scaled decimal type is behind them, a change in scale alone is a mismatch.
        final Object this$transp_vol_qVol = this.getTransp_vol_qVol();
        final Object other$transp_vol_qVol = other.getTransp_vol_qVol();
        if (this$transp_vol_qVol == null ? other$transp_vol_qVol != null : !((Object) this$transp_vol_qVol).equals(
                other$transp_vol_qVol)) return false;
        final Object this$transp_vol_esp = this.getTransp_vol_esp();
        final Object other$transp_vol_esp = other.getTransp_vol_esp();
        if (this$transp_vol_esp == null ? other$transp_vol_esp != null : !((Object) this$transp_vol_esp).equals(
                other$transp_vol_esp)) return false;
        final Object this$transp_vol_marca = this.getTransp_vol_marca();
        final Object other$transp_vol_marca = other.getTransp_vol_marca();
        if (this$transp_vol_marca == null ? other$transp_vol_marca != null : !((Object) this$transp_vol_marca).equals(
                other$transp_vol_marca)) return false;
        final Object this$transp_vol_nVol = this.getTransp_vol_nVol();
        final Object other$transp_vol_nVol = other.getTransp_vol_nVol();
        if (this$transp_vol_nVol == null ? other$transp_vol_nVol != null : !((Object) this$transp_vol_nVol).equals(
                other$transp_vol_nVol)) return false;
        final Object this$transp_vol_pesoL = this.getTransp_vol_pesoL();
        final Object other$transp_vol_pesoL = other.getTransp_vol_pesoL();
        if (this$transp_vol_pesoL == null ? other$transp_vol_pesoL != null : !((Object) this$transp_vol_pesoL).equals(
                other$transp_vol_pesoL)) return false;
        final Object this$transp_vol_pesoB = this.getTransp_vol_pesoB();
        final Object other$transp_vol_pesoB = other.getTransp_vol_pesoB();
        if (this$transp_vol_pesoB == null ? other$transp_vol_pesoB != null : !((Object) this$transp_vol_pesoB).equals(
                other$transp_vol_pesoB)) return false;
        // The nlacre_x1 to nlacre_x4 slots follow the same positional rule as the NFRef_x slots.
        // They must match slot for slot, so reordering them changes the result of equals even when
        // the same values are present.
        final Object this$transp_vol_nlacre_x1 = this.getTransp_vol_nlacre_x1();
        final Object other$transp_vol_nlacre_x1 = other.getTransp_vol_nlacre_x1();
        if (this$transp_vol_nlacre_x1 == null ? other$transp_vol_nlacre_x1 != null : !((Object) this$transp_vol_nlacre_x1)
                .equals(other$transp_vol_nlacre_x1)) return false;
        final Object this$transp_vol_nlacre_x2 = this.getTransp_vol_nlacre_x2();
        final Object other$transp_vol_nlacre_x2 = other.getTransp_vol_nlacre_x2();
        if (this$transp_vol_nlacre_x2 == null ? other$transp_vol_nlacre_x2 != null : !((Object) this$transp_vol_nlacre_x2)
                .equals(other$transp_vol_nlacre_x2)) return false;
        final Object this$transp_vol_nlacre_x3 = this.getTransp_vol_nlacre_x3();
        final Object other$transp_vol_nlacre_x3 = other.getTransp_vol_nlacre_x3();
        if (this$transp_vol_nlacre_x3 == null ? other$transp_vol_nlacre_x3 != null : !((Object) this$transp_vol_nlacre_x3)
                .equals(other$transp_vol_nlacre_x3)) return false;
        final Object this$transp_vol_nlacre_x4 = this.getTransp_vol_nlacre_x4();
        final Object other$transp_vol_nlacre_x4 = other.getTransp_vol_nlacre_x4();
        if (this$transp_vol_nlacre_x4 == null ? other$transp_vol_nlacre_x4 != null : !((Object) this$transp_vol_nlacre_x4)
                .equals(other$transp_vol_nlacre_x4)) return false;
        // The infIntermed_, infAdic_, compra_ and autXML_ properties are each compared on their
        // own, with the null rule above.
        final Object this$infIntermed_CNPJ = this.getInfIntermed_CNPJ();
        final Object other$infIntermed_CNPJ = other.getInfIntermed_CNPJ();
        if (this$infIntermed_CNPJ == null ? other$infIntermed_CNPJ != null : !((Object) this$infIntermed_CNPJ).equals(
                other$infIntermed_CNPJ)) return false;
        final Object this$infIntermed_idCadIntTran = this.getInfIntermed_idCadIntTran();
        final Object other$infIntermed_idCadIntTran = other.getInfIntermed_idCadIntTran();
        if (this$infIntermed_idCadIntTran == null ? other$infIntermed_idCadIntTran != null : !((Object) this$infIntermed_idCadIntTran)
                .equals(other$infIntermed_idCadIntTran)) return false;
        final Object this$infAdic_infAdFisco = this.getInfAdic_infAdFisco();
        final Object other$infAdic_infAdFisco = other.getInfAdic_infAdFisco();
        if (this$infAdic_infAdFisco == null ? other$infAdic_infAdFisco != null : !((Object) this$infAdic_infAdFisco)
                .equals(other$infAdic_infAdFisco)) return false;
        final Object this$infAdic_infCpl = this.getInfAdic_infCpl();
        final Object other$infAdic_infCpl = other.getInfAdic_infCpl();
        if (this$infAdic_infCpl == null ? other$infAdic_infCpl != null : !((Object) this$infAdic_infCpl).equals(
                other$infAdic_infCpl)) return false;
        final Object this$compra_xNEmp = this.getCompra_xNEmp();
        final Object other$compra_xNEmp = other.getCompra_xNEmp();
        if (this$compra_xNEmp == null ? other$compra_xNEmp != null : !((Object) this$compra_xNEmp).equals(
                other$compra_xNEmp)) return false;
        final Object this$compra_xPed = this.getCompra_xPed();
        final Object other$compra_xPed = other.getCompra_xPed();
        if (this$compra_xPed == null ? other$compra_xPed != null : !((Object) this$compra_xPed).equals(
                other$compra_xPed)) return false;
        final Object this$compra_xCont = this.getCompra_xCont();
        final Object other$compra_xCont = other.getCompra_xCont();
        if (this$compra_xCont == null ? other$compra_xCont != null : !((Object) this$compra_xCont).equals(
                other$compra_xCont)) return false;
        final Object this$autXML_CNPJ = this.getAutXML_CNPJ();
        final Object other$autXML_CNPJ = other.getAutXML_CNPJ();
        if (this$autXML_CNPJ == null ? other$autXML_CNPJ != null : !((Object) this$autXML_CNPJ).equals(
                other$autXML_CNPJ)) return false;
        final Object this$autXML_CPF = this.getAutXML_CPF();
        final Object other$autXML_CPF = other.getAutXML_CPF();
        if (this$autXML_CPF == null ? other$autXML_CPF != null : !((Object) this$autXML_CPF).equals(
                other$autXML_CPF)) return false;
        // This starts the infRespTec_ properties. The _Opc ones here also match only when both are
        // null or both hold equal values.
        final Object this$infRespTec_CNPJ = this.getInfRespTec_CNPJ();
        final Object other$infRespTec_CNPJ = other.getInfRespTec_CNPJ();
        if (this$infRespTec_CNPJ == null ? other$infRespTec_CNPJ != null : !((Object) this$infRespTec_CNPJ).equals(
                other$infRespTec_CNPJ)) return false;
        final Object this$infRespTec_xContato = this.getInfRespTec_xContato();
        final Object other$infRespTec_xContato = other.getInfRespTec_xContato();
        if (this$infRespTec_xContato == null ? other$infRespTec_xContato != null : !((Object) this$infRespTec_xContato)
                .equals(other$infRespTec_xContato)) return false;
        final Object this$infRespTec_email = this.getInfRespTec_email();
        final Object other$infRespTec_email = other.getInfRespTec_email();
        if (this$infRespTec_email == null ? other$infRespTec_email != null : !((Object) this$infRespTec_email).equals(
                other$infRespTec_email)) return false;
        final Object this$infRespTec_fone = this.getInfRespTec_fone();
        final Object other$infRespTec_fone = other.getInfRespTec_fone();
        if (this$infRespTec_fone == null ? other$infRespTec_fone != null : !((Object) this$infRespTec_fone).equals(
                other$infRespTec_fone)) return false;
        final Object this$infRespTec_idCSRT_Opc = this.getInfRespTec_idCSRT_Opc();
        final Object other$infRespTec_idCSRT_Opc = other.getInfRespTec_idCSRT_Opc();
        if (this$infRespTec_idCSRT_Opc == null ? other$infRespTec_idCSRT_Opc != null : !((Object) this$infRespTec_idCSRT_Opc)
                .equals(other$infRespTec_idCSRT_Opc)) return false;
        final Object this$infRespTec_CSRT_Opc = this.getInfRespTec_CSRT_Opc();
        final Object other$infRespTec_CSRT_Opc = other.getInfRespTec_CSRT_Opc();
        if (this$infRespTec_CSRT_Opc == null ? other$infRespTec_CSRT_Opc != null : !((Object) this$infRespTec_CSRT_Opc)
                .equals(other$infRespTec_CSRT_Opc)) return false;
        final Object this$infRespTec_chaveNFe_Opc = this.getInfRespTec_chaveNFe_Opc();
        final Object other$infRespTec_chaveNFe_Opc = other.getInfRespTec_chaveNFe_Opc();
        if (this$infRespTec_chaveNFe_Opc == null ? other$infRespTec_chaveNFe_Opc != null : !((Object) this$infRespTec_chaveNFe_Opc)
                .equals(other$infRespTec_chaveNFe_Opc)) return false;
        // dhRecbto, nProt, digVal and cStat take part like any other property. An instance updated
        // with these values no longer equals a copy taken before the update, even with the same
        // id.
        final Object this$dhRecbto = this.getDhRecbto();
        final Object other$dhRecbto = other.getDhRecbto();
        if (this$dhRecbto == null ? other$dhRecbto != null : !((Object) this$dhRecbto).equals(other$dhRecbto))
            return false;
        final Object this$nProt = this.getNProt();
        final Object other$nProt = other.getNProt();
        if (this$nProt == null ? other$nProt != null : !((Object) this$nProt).equals(other$nProt)) return false;
        final Object this$digVal = this.getDigVal();
        final Object other$digVal = other.getDigVal();
        if (this$digVal == null ? other$digVal != null : !((Object) this$digVal).equals(other$digVal)) return false;
        final Object this$cStat = this.getCStat();
        final Object other$cStat = other.getCStat();
        if (this$cStat == null ? other$cStat != null : !((Object) this$cStat).equals(other$cStat)) return false;
        // The cancellation and carta_de_correcao properties are separate entries. The first
        // text/protocolo pair and the pair with suffix 2 must each match on their own; equal
        // values swapped between the two pairs are a mismatch.
        final Object this$justificativa_cancelamento = this.getJustificativa_cancelamento();
        final Object other$justificativa_cancelamento = other.getJustificativa_cancelamento();
        if (this$justificativa_cancelamento == null ? other$justificativa_cancelamento != null : !((Object) this$justificativa_cancelamento)
                .equals(other$justificativa_cancelamento)) return false;
        final Object this$protocolo_cancelamento = this.getProtocolo_cancelamento();
        final Object other$protocolo_cancelamento = other.getProtocolo_cancelamento();
        if (this$protocolo_cancelamento == null ? other$protocolo_cancelamento != null : !((Object) this$protocolo_cancelamento)
                .equals(other$protocolo_cancelamento)) return false;
        final Object this$texto_carta_de_correcao = this.getTexto_carta_de_correcao();
        final Object other$texto_carta_de_correcao = other.getTexto_carta_de_correcao();
        if (this$texto_carta_de_correcao == null ? other$texto_carta_de_correcao != null : !((Object) this$texto_carta_de_correcao)
                .equals(other$texto_carta_de_correcao)) return false;
        final Object this$protocolo_carta_de_correcao = this.getProtocolo_carta_de_correcao();
        final Object other$protocolo_carta_de_correcao = other.getProtocolo_carta_de_correcao();
        if (this$protocolo_carta_de_correcao == null ? other$protocolo_carta_de_correcao != null : !((Object) this$protocolo_carta_de_correcao)
                .equals(other$protocolo_carta_de_correcao)) return false;
        final Object this$texto_carta_de_correcao2 = this.getTexto_carta_de_correcao2();
        final Object other$texto_carta_de_correcao2 = other.getTexto_carta_de_correcao2();
        if (this$texto_carta_de_correcao2 == null ? other$texto_carta_de_correcao2 != null : !((Object) this$texto_carta_de_correcao2)
                .equals(other$texto_carta_de_correcao2)) return false;
        final Object this$protocolo_carta_de_correcao2 = this.getProtocolo_carta_de_correcao2();
        final Object other$protocolo_carta_de_correcao2 = other.getProtocolo_carta_de_correcao2();
        if (this$protocolo_carta_de_correcao2 == null ? other$protocolo_carta_de_correcao2 != null : !((Object) this$protocolo_carta_de_correcao2)
                .equals(other$protocolo_carta_de_correcao2)) return false;
        // The enviado_dominio_api_ flags and identificador are part of equality too. Changing any
        // of them makes the instance unequal to an older copy.
        final Object this$enviado_dominio_api_homologacao = this.getEnviado_dominio_api_homologacao();
        final Object other$enviado_dominio_api_homologacao = other.getEnviado_dominio_api_homologacao();
        if (this$enviado_dominio_api_homologacao == null ? other$enviado_dominio_api_homologacao != null : !((Object) this$enviado_dominio_api_homologacao)
                .equals(other$enviado_dominio_api_homologacao)) return false;
        final Object this$enviado_dominio_api_producao = this.getEnviado_dominio_api_producao();
        final Object other$enviado_dominio_api_producao = other.getEnviado_dominio_api_producao();
        if (this$enviado_dominio_api_producao == null ? other$enviado_dominio_api_producao != null : !((Object) this$enviado_dominio_api_producao)
                .equals(other$enviado_dominio_api_producao)) return false;
        final Object this$enviado_dominio_api_identificador = this.getEnviado_dominio_api_identificador();
        final Object other$enviado_dominio_api_identificador = other.getEnviado_dominio_api_identificador();
        if (this$enviado_dominio_api_identificador == null ? other$enviado_dominio_api_identificador != null : !((Object) this$enviado_dominio_api_identificador)
                .equals(other$enviado_dominio_api_identificador)) return false;
        // The cancelada, gerada_carta_correcao, nota_de_devolucao, manifestada and estado status
        // values are compared directly. Equality follows each change of status.
        final Object this$cancelada = this.getCancelada();
        final Object other$cancelada = other.getCancelada();
        if (this$cancelada == null ? other$cancelada != null : !((Object) this$cancelada).equals(other$cancelada))
            return false;
        final Object this$gerada_carta_correcao = this.getGerada_carta_correcao();
        final Object other$gerada_carta_correcao = other.getGerada_carta_correcao();
        if (this$gerada_carta_correcao == null ? other$gerada_carta_correcao != null : !((Object) this$gerada_carta_correcao)
                .equals(other$gerada_carta_correcao)) return false;
        final Object this$nota_de_devolucao = this.getNota_de_devolucao();
        final Object other$nota_de_devolucao = other.getNota_de_devolucao();
        if (this$nota_de_devolucao == null ? other$nota_de_devolucao != null : !((Object) this$nota_de_devolucao)
                .equals(other$nota_de_devolucao)) return false;
        final Object this$manifestada = this.getManifestada();
        final Object other$manifestada = other.getManifestada();
        if (this$manifestada == null ? other$manifestada != null : !((Object) this$manifestada).equals(other$manifestada))
            return false;
        final Object this$estado = this.getEstado();
        final Object other$estado = other.getEstado();
        if (this$estado == null ? other$estado != null : !((Object) this$estado).equals(other$estado))
            return false;
        // data_cadastro is checked last. Two instances that differ only here pass every earlier
        // comparison first, so this is the slowest path by which equals returns false.
        final Object this$data_cadastro = this.getData_cadastro();
        final Object other$data_cadastro = other.getData_cadastro();
        if (this$data_cadastro == null ? other$data_cadastro != null : !((Object) this$data_cadastro).equals(
                other$data_cadastro)) return false;
        // Every property matched, including id and usuario, on both sides and in declared order.
        return true;
    }

    /**
     * Hook for the symmetry check in equals. It is protected so subclasses can narrow it. Any
     * subclass that compares extra state in its own equals has to override this to return true
     * only for its own type; otherwise a plain NFe and an instance of that subclass can disagree
     * about whether they are equal. As written, it accepts every NFe and every subclass that does
     * not override it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof NFe;
    }

}

// Stands in for java-efd-icms' GerarEfdIcms (no registry serves java-efd-icms): the writer of the SPED EFD ICMS/IPI
// text file.
package br.com.swconsultoria.efd.icms.bo;

import java.util.LinkedHashMap;
import java.util.Map;

import br.com.swconsultoria.efd.icms.registros.EfdIcms;
import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0000;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0001;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0005;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0100;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0150;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0190;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0200;
import br.com.swconsultoria.efd.icms.registros.bloco1.Bloco1;
import br.com.swconsultoria.efd.icms.registros.bloco1.Registro1001;
import br.com.swconsultoria.efd.icms.registros.bloco1.Registro1010;
import br.com.swconsultoria.efd.icms.registros.bloco1.Registro1601;
import br.com.swconsultoria.efd.icms.registros.blocoB.BlocoB;
import br.com.swconsultoria.efd.icms.registros.blocoB.RegistroB001;
import br.com.swconsultoria.efd.icms.registros.blocoC.BlocoC;
import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC001;
import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC100;
import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC170;
import br.com.swconsultoria.efd.icms.registros.blocoC.RegistroC190;
import br.com.swconsultoria.efd.icms.registros.blocoD.BlocoD;
import br.com.swconsultoria.efd.icms.registros.blocoD.RegistroD001;
import br.com.swconsultoria.efd.icms.registros.blocoE.BlocoE;
import br.com.swconsultoria.efd.icms.registros.blocoE.RegistroE001;
import br.com.swconsultoria.efd.icms.registros.blocoE.RegistroE100;
import br.com.swconsultoria.efd.icms.registros.blocoE.RegistroE110;
import br.com.swconsultoria.efd.icms.registros.blocoG.BlocoG;
import br.com.swconsultoria.efd.icms.registros.blocoG.RegistroG001;
import br.com.swconsultoria.efd.icms.registros.blocoH.BlocoH;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH001;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH005;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH010;
import br.com.swconsultoria.efd.icms.registros.blocoH.RegistroH020;
import br.com.swconsultoria.efd.icms.registros.blocoK.BlocoK;
import br.com.swconsultoria.efd.icms.registros.blocoK.RegistroK001;

/**
 * Writes the file for real: one line |REG|field|...| for each register the ERP filled, in the
 * order of the layout (blocks 0, B, C, D, E, G, H, K, 1), each block closed by its X990 count,
 * then block 9 (9001, one 9900 per register type, 9990, 9999) with the counts worked out here.
 */
public final class GerarEfdIcms {

    private final StringBuilder arquivo;
    private final Map<String, Integer> porRegistro = new LinkedHashMap<>();
    private int linhas;

    private GerarEfdIcms(StringBuilder arquivo) {
        this.arquivo = arquivo;
    }

    public static StringBuilder gerar(EfdIcms efdIcms, StringBuilder sb) {
        GerarEfdIcms gerador = new GerarEfdIcms(sb);
        gerador.bloco0(efdIcms.getBloco0() == null ? new Bloco0() : efdIcms.getBloco0());
        gerador.blocoB(efdIcms.getBlocoB() == null ? new BlocoB() : efdIcms.getBlocoB());
        gerador.blocoC(efdIcms.getBlocoC() == null ? new BlocoC() : efdIcms.getBlocoC());
        gerador.blocoD(efdIcms.getBlocoD() == null ? new BlocoD() : efdIcms.getBlocoD());
        gerador.blocoE(efdIcms.getBlocoE() == null ? new BlocoE() : efdIcms.getBlocoE());
        gerador.blocoG(efdIcms.getBlocoG() == null ? new BlocoG() : efdIcms.getBlocoG());
        gerador.blocoH(efdIcms.getBlocoH() == null ? new BlocoH() : efdIcms.getBlocoH());
        gerador.blocoK(efdIcms.getBlocoK() == null ? new BlocoK() : efdIcms.getBlocoK());
        gerador.bloco1(efdIcms.getBloco1() == null ? new Bloco1() : efdIcms.getBloco1());
        gerador.bloco9();
        return sb;
    }

    private void linha(String registro, String... campos) {
        arquivo.append('|').append(registro).append('|');
        for (String campo : campos) {
            arquivo.append(campo == null ? "" : campo).append('|');
        }
        arquivo.append("\r\n");
        porRegistro.merge(registro, 1, Integer::sum);
        linhas++;
    }

    /** The layout version code (COD_VER) in force in the year of the start date (ddMMyyyy). */
    private static String versaoLeiaute(String dataInicial) {
        // This stub works COD_VER out from the start year alone: dt_ini "01012024" gives 2024 -
        // 2006 = 18, written "018". java-efd-icms instead writes the version the caller set in the
        // register.
        int ano = Integer.parseInt(dataInicial.substring(4, 8));
        return String.format("%03d", ano - 2006);
    }

    private void bloco0(Bloco0 bloco) {
        int inicio = linhas;
        if (bloco.getRegistro0000() != null) {
            // In this stub the CPF field and the two fields after COD_MUN (IM, SUFRAMA) are always
            // written empty, whatever the caller has. java-efd-icms writes each field of the
            // register from its value.
            linha("0000", versaoLeiaute(bloco.getRegistro0000().getDt_ini()), bloco.getRegistro0000().getCod_fin(), bloco.getRegistro0000().getDt_ini(), bloco.getRegistro0000().getDt_fin(), bloco.getRegistro0000().getNome(), bloco.getRegistro0000().getCnpj(), "", bloco.getRegistro0000().getUf(), bloco.getRegistro0000().getIe(), bloco.getRegistro0000().getCod_mun(), "", "", bloco.getRegistro0000().getInd_perfil(), bloco.getRegistro0000().getInd_ativ());
        }
        if (bloco.getRegistro0001() == null) {
            linha("0001", "1");
        } else {
            linha("0001", bloco.getRegistro0001().getInd_mov());
        }
        if (bloco.getRegistro0005() != null) {
            linha("0005", bloco.getRegistro0005().getFantasia(), bloco.getRegistro0005().getCep(), bloco.getRegistro0005().getEnd(), bloco.getRegistro0005().getNum(), bloco.getRegistro0005().getCompl(), bloco.getRegistro0005().getBairro(), bloco.getRegistro0005().getFone(), bloco.getRegistro0005().getFax(), bloco.getRegistro0005().getEmail());
        }
        if (bloco.getRegistro0100() != null) {
            linha("0100", bloco.getRegistro0100().getNome(), bloco.getRegistro0100().getCpf(), bloco.getRegistro0100().getCrc(), "", bloco.getRegistro0100().getCep(), bloco.getRegistro0100().getEnd(), bloco.getRegistro0100().getNum(), bloco.getRegistro0100().getCompl(), bloco.getRegistro0100().getBairro(), bloco.getRegistro0100().getFone(), bloco.getRegistro0100().getFax(), bloco.getRegistro0100().getEmail(), bloco.getRegistro0100().getCod_mun());
        }
        for (Registro0150 r0150 : bloco.getRegistro0150()) {
            linha("0150", r0150.getCod_part(), r0150.getNome(), r0150.getCod_pais(), r0150.getCnpj(), r0150.getCpf(), r0150.getIe(), r0150.getCod_mun(), "", r0150.getEnd(), r0150.getNum(), r0150.getCompl(), r0150.getBairro());
        }
        for (Registro0190 r0190 : bloco.getRegistro0190()) {
            linha("0190", r0190.getUnid(), r0190.getDescr());
        }
        for (Registro0200 r0200 : bloco.getRegistro0200()) {
            linha("0200", r0200.getCod_item(), r0200.getDescr_item(), r0200.getCod_barra(), "", r0200.getUnid_inv(), r0200.getTipo_item(), r0200.getCod_ncm(), "", "", "", "", r0200.getCest());
        }
        linha("0990", String.valueOf(linhas - inicio + 1));
    }

    private void blocoB(BlocoB bloco) {
        int inicio = linhas;
        if (bloco.getRegistroB001() == null) {
            linha("B001", "1");
        } else {
            linha("B001", bloco.getRegistroB001().getInd_dad());
        }
        linha("B990", String.valueOf(linhas - inicio + 1));
    }

    private void blocoC(BlocoC bloco) {
        int inicio = linhas;
        if (bloco.getRegistroC001() == null) {
            linha("C001", "1");
        } else {
            linha("C001", bloco.getRegistroC001().getInd_mov());
        }
        for (RegistroC100 rC100 : bloco.getRegistroC100()) {
            // In this stub VL_SEG and the last two fields (VL_PIS_ST, VL_COFINS_ST) are always
            // empty here. The library writes them from the register like the other fields.
            linha("C100", rC100.getInd_oper(), rC100.getInd_emit(), rC100.getCod_part(), rC100.getCod_mod(), rC100.getCod_sit(), rC100.getSer(), rC100.getNum_doc(), rC100.getChv_nfe(), rC100.getDt_doc(), rC100.getDt_e_s(), rC100.getVl_doc(), rC100.getInd_pagto(), rC100.getVl_desc(), rC100.getVl_abat_nt(), rC100.getVl_merc(), rC100.getInd_frt(), rC100.getVl_frt(), "", rC100.getVl_out_da(), rC100.getVl_bc_icms(), rC100.getVl_icms(), rC100.getVl_bc_icms_st(), rC100.getVl_icms_st(), rC100.getVl_ipi(), rC100.getVl_pis(), rC100.getVl_cofins(), "", "");
            for (RegistroC170 rC170 : rC100.getRegistroC170()) {
                // In this stub every empty string in this line is a C170 field that is always left
                // blank, whatever the caller has, including the PIS and COFINS bases, rates and
                // values. java-efd-icms writes those fields from the register.
                linha("C170", rC170.getNum_item(), rC170.getCod_item(), rC170.getDescr_compl(), rC170.getQtd(), rC170.getUnid(), rC170.getVl_item(), rC170.getVl_desc(), rC170.getInd_mov(), rC170.getCst_icms(), rC170.getCfop(), "", rC170.getVl_bc_icms(), rC170.getAliq_icms(), rC170.getVl_icms(), rC170.getVl_bc_icms_st(), "", rC170.getVl_icms_st(), rC170.getInd_apur(), rC170.getCst_ipi(), "", rC170.getVl_bc_ipi(), rC170.getAliq_ipi(), rC170.getVl_ipi(), rC170.getCst_pis(), "", "", "", "", "", rC170.getCst_cofins(), "", "", "", "", "", "", rC170.getVl_abat_nt());
            }
            for (RegistroC190 rC190 : rC100.getRegistroC190()) {
                linha("C190", rC190.getCst_icms(), rC190.getCfop(), rC190.getAliq_icms(), rC190.getVl_opr(), rC190.getVl_bc_icms(), rC190.getVl_icms(), rC190.getVl_bc_icms_st(), rC190.getVl_icms_st(), rC190.getVl_red_bc(), rC190.getVl_ipi(), "");
            }
        }
        linha("C990", String.valueOf(linhas - inicio + 1));
    }

    private void blocoD(BlocoD bloco) {
        int inicio = linhas;
        if (bloco.getRegistroD001() == null) {
            linha("D001", "1");
        } else {
            linha("D001", bloco.getRegistroD001().getInd_mov());
        }
        linha("D990", String.valueOf(linhas - inicio + 1));
    }

    private void blocoE(BlocoE bloco) {
        int inicio = linhas;
        if (bloco.getRegistroE001() == null) {
            linha("E001", "1");
        } else {
            linha("E001", bloco.getRegistroE001().getInd_mov());
        }
        for (RegistroE100 rE100 : bloco.getRegistroE100()) {
            linha("E100", rE100.getDt_ini(), rE100.getDt_fin());
            if (rE100.getRegistroE110() != null) {
                linha("E110", rE100.getRegistroE110().getVl_tot_debitos(), rE100.getRegistroE110().getVl_aj_debitos(), rE100.getRegistroE110().getVl_tot_aj_debitos(), rE100.getRegistroE110().getVl_estornos_cred(), rE100.getRegistroE110().getVl_tot_creditos(), rE100.getRegistroE110().getVl_aj_creditos(), rE100.getRegistroE110().getVl_tot_aj_creditos(), rE100.getRegistroE110().getVl_estornos_deb(), rE100.getRegistroE110().getVl_sld_credor_ant(), rE100.getRegistroE110().getVl_sld_apurado(), rE100.getRegistroE110().getVl_tot_ded(), rE100.getRegistroE110().getVl_icms_recolher(), rE100.getRegistroE110().getVl_sld_credor_transportar(), rE100.getRegistroE110().getDeb_esp());
            }
        }
        linha("E990", String.valueOf(linhas - inicio + 1));
    }

    private void blocoG(BlocoG bloco) {
        int inicio = linhas;
        if (bloco.getRegistroG001() == null) {
            linha("G001", "1");
        } else {
            linha("G001", bloco.getRegistroG001().getInd_mov());
        }
        linha("G990", String.valueOf(linhas - inicio + 1));
    }

    private void blocoH(BlocoH bloco) {
        int inicio = linhas;
        if (bloco.getRegistroH001() == null) {
            linha("H001", "1");
        } else {
            linha("H001", bloco.getRegistroH001().getInd_mov());
        }
        for (RegistroH005 rH005 : bloco.getRegistroH005()) {
            linha("H005", rH005.getDt_inv(), rH005.getVl_inv(), rH005.getMot_inv());
            for (RegistroH010 rH010 : rH005.getRegistroH010()) {
                linha("H010", rH010.getCod_item(), rH010.getUnid(), rH010.getQtd(), rH010.getVl_unit(), rH010.getVl_item(), rH010.getInd_prop(), "", rH010.getTxt_compl(), rH010.getCod_cta(), "");
                for (RegistroH020 rH020 : rH010.getRegistroH020()) {
                    linha("H020", rH020.getCst_icms(), rH020.getBc_icms(), rH020.getVl_icms());
                }
            }
        }
        linha("H990", String.valueOf(linhas - inicio + 1));
    }

    private void blocoK(BlocoK bloco) {
        int inicio = linhas;
        if (bloco.getRegistroK001() == null) {
            linha("K001", "1");
        } else {
            linha("K001", bloco.getRegistroK001().getInd_mov());
        }
        linha("K990", String.valueOf(linhas - inicio + 1));
    }

    private void bloco1(Bloco1 bloco) {
        int inicio = linhas;
        if (bloco.getRegistro1001() == null) {
            linha("1001", "1");
        } else {
            linha("1001", bloco.getRegistro1001().getInd_mov());
        }
        if (bloco.getRegistro1010() != null) {
            linha("1010", bloco.getRegistro1010().getInd_exp(), bloco.getRegistro1010().getInd_ccrf(), bloco.getRegistro1010().getInd_comb(), bloco.getRegistro1010().getInd_usina(), bloco.getRegistro1010().getInd_va(), bloco.getRegistro1010().getInd_ee(), bloco.getRegistro1010().getInd_cart(), bloco.getRegistro1010().getInd_form(), bloco.getRegistro1010().getInd_aer(), bloco.getRegistro1010().getInd_giaf1(), bloco.getRegistro1010().getInd_giaf3(), bloco.getRegistro1010().getInd_giaf4(), bloco.getRegistro1010().getInd_rest_ressarc_compl_icms());
        }
        for (Registro1601 r1601 : bloco.getRegistro1601()) {
            linha("1601", r1601.getCod_part_ip(), "", r1601.getTot_vs(), r1601.getTot_iss(), r1601.getTot_outros());
        }
        linha("1990", String.valueOf(linhas - inicio + 1));
    }

    private void bloco9() {
        int inicio = linhas;
        linha("9001", "0");
        Map<String, Integer> contagem = new LinkedHashMap<>(porRegistro);
        contagem.put("9900", contagem.size() + 3);
        contagem.put("9990", 1);
        contagem.put("9999", 1);
        for (Map.Entry<String, Integer> registro : contagem.entrySet()) {
            linha("9900", registro.getKey(), String.valueOf(registro.getValue()));
        }
        linha("9990", String.valueOf(linhas - inicio + 2));
        linha("9999", String.valueOf(linhas + 1));
    }
}

/*
 * Builds an ACBrLibConfig from the settings held in a BoletoACBr and has it write the ACBr library
 * configuration through a new ACBrBoleto instance. The values are copied into separate objects for
 * system, default boleto, cedente, directory, bank, print and email settings. The directory config
 * is nested in the bank config and the bank config in the cedente, and all of them are handed to
 * ACBrLibConfig before criar runs. Only an IOException from that block is translated into a
 * generic Exception.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.enumerador.BoletoLerCedenteRetorno;
import br.com.galrinia.boleto.enumerador.BoletoRemoveAcentosArqRemessa;
import br.com.galrinia.boleto.modelo.ACBrLibConfig;
import br.com.galrinia.boleto.modelo.BoletoBancoConfig;
import br.com.galrinia.boleto.modelo.BoletoBancoFCFortesConfig;
import br.com.galrinia.boleto.modelo.BoletoCedenteConfig;
import br.com.galrinia.boleto.modelo.BoletoConfig;
import br.com.galrinia.boleto.modelo.BoletoConfiguracaoSistema;
import br.com.galrinia.boleto.modelo.BoletoDiretorioConfig;
import br.com.galrinia.boleto.modelo.EmailConfig;

import com.acbr.boleto.ACBrBoleto;
import com.galrinia.modelo.BoletoACBr;
import com.towel.time.DateUtils;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class BoletoCriarArquivoConfigACBr {
    
    
    public static void criar(BoletoACBr boletoACBr) throws Exception{
       
        // Holds the ini exchange directory and the bank's payment place and instructions. It is
        // passed to criar as the second argument and is not stored in ACBrLibConfig.
        BoletoConfiguracaoSistema config =  new BoletoConfiguracaoSistema();
        config.setDiretorioIni(boletoACBr.getDiretorioTrocaArquivosIni());
        config.setLocalDePagamento(boletoACBr.getBoletoBancoLocalPagamento());
        config.setOrientacaoBanco(boletoACBr.getBoletoBancoOrientacaoBanco());
        
        BoletoConfig boletoConfig = new BoletoConfig();
        // Takes its values from preenchimentoPadrao and nothing from boletoACBr.
        boletoConfig.preenchimentoPadrao();
        
        // Each cedente field is copied as is from the matching boletoACBr getter, with no
        // validation or formatting here.
        BoletoCedenteConfig cedente = new BoletoCedenteConfig();
        cedente.setNome(boletoACBr.getBoletoCedenteNome());
        cedente.setTipoInscricao(boletoACBr.getBoletoCedenteTipoInscricao());
        cedente.setCnpjCpf(boletoACBr.getBoletoCedenteCPFCNPJ());
        cedente.setLogradouro(boletoACBr.getBoletoCedenteLogradouro());
        cedente.setNumeroRes(boletoACBr.getBoletoCedenteNumeroRes());
        cedente.setBairro(boletoACBr.getBoletoCedenteBairro());
        cedente.setCidade(boletoACBr.getBoletoCedenteCidade());
        cedente.setCep(boletoACBr.getBoletoCedenteCep());
        cedente.setComplemento(boletoACBr.getBoletoCedenteComplemento());
        cedente.setUF(boletoACBr.getBoletoCedenteUf());
        cedente.setTelefone(boletoACBr.getBoletoCedenteTelefone());
        cedente.setResponEmissao(boletoACBr.getBoletoCedenteResponsavelEmissao());
        cedente.setCodigoCedente(boletoACBr.getBoletoCedenteCodigoCedente());
        cedente.setLayoutBol(boletoACBr.getBoletoCedenteLeiauteBoleto());
        cedente.setCaracTitulo(boletoACBr.getBoletoCedenteCaracteristicaTitulo());
        cedente.setTipoCarteira(boletoACBr.getBoletoCedenteTipoCarteira());
        cedente.setTipoDocumento(boletoACBr.getBoletoCedenteTipoDocumento());
        cedente.setModalidade(boletoACBr.getBoletoCedenteModalidade());
        cedente.setCodigoTransmissao(boletoACBr.getBoletoCedenteCodigoTransmissao());
        cedente.setConvenio(boletoACBr.getBoletoCedenteConvenio());
        cedente.setConta(boletoACBr.getBoletoCedenteConta());
        cedente.setContaDigito(boletoACBr.getBoletoCedenteDigitoConta());
        cedente.setAgencia(boletoACBr.getBoletoCedenteAgencia());
        cedente.setAgenciaDigito(boletoACBr.getBoletoCedenteDigitoAgencia());
        cedente.setDigitoVerificadorAgenciaConta(boletoACBr.getBoletoCedenteDigitoVerificadorAgencia());
        
        BoletoDiretorioConfig boletoDiretorioConfig = new BoletoDiretorioConfig();
        // Both dates are today's date, formatted as two-digit day, two-digit month and four-digit
        // year separated by slashes; neither comes from boletoACBr.
        boletoDiretorioConfig.setDataArquivo(DateUtils.format(new Date(), "dd/MM/yyyy"));
        boletoDiretorioConfig.setDataCreditoLanc(DateUtils.format(new Date(), "dd/MM/yyyy"));
        boletoDiretorioConfig.setDirArqRemessa(boletoACBr.getBoletoDiretorioDirArqRemessa());
        boletoDiretorioConfig.setDirArqRetorno(boletoACBr.getBoletoDiretorioDirArqRetorno());
        boletoDiretorioConfig.setNomeArqRemessa(boletoACBr.getBoletoDiretorioNomeArqRemessa());
        boletoDiretorioConfig.setNomeArqRetorno(boletoACBr.getBoletoDiretorioNomeArqRetorno());
        // String.valueOf stores the file number as text.
        boletoDiretorioConfig.setNumeroArquivo(String.valueOf(boletoACBr.getBoletoDiretorioNumeroArquivo()));
        // The homologation directory is a fixed literal and is not taken from boletoACBr.
        boletoDiretorioConfig.setDirHomologacao("C:/opt/ExemploSoftware/Boleto");
        // Only the exact text "1" selects SIM. Any other value, including "0" or " 1", selects
        // NAO, and a null value throws NullPointerException because equals is called on it.
        boletoDiretorioConfig.setLerCedenteRetorno(boletoACBr.getBoletoDiretorioLerCedenteRetorno().equals("1") ? BoletoLerCedenteRetorno.SIM : BoletoLerCedenteRetorno.NAO);
        boletoDiretorioConfig.setImprimirMensagemPadrao(boletoACBr.getBoletoDiretorioImprimirMensagemPadrao());
        // Follows the same "1"-only rule for SIM, here for removing accents from the remessa file.
        boletoDiretorioConfig.setRemoveAcentosArqRemessa(boletoACBr.getBoletoDiretorioRemoverAcentosArqRemessa().equals("1") ? BoletoRemoveAcentosArqRemessa.SIM : BoletoRemoveAcentosArqRemessa.NAO);
        // The CNAB layout is copied without the blank check that is applied to the version fields
        // below.
        boletoDiretorioConfig.setLayoutRemessa(boletoACBr.getBoletoDiretorioLeiauteCnab());
        
        BoletoBancoConfig boletoBancoConfig = new BoletoBancoConfig();
        boletoBancoConfig.setNumero(boletoACBr.getBoletoBancoNumero());
        boletoBancoConfig.setTipoCobranca(boletoACBr.getBoletoBancoTipoCobranca());
        boletoBancoConfig.setNumeroCorrespondente(boletoACBr.getBoletoBancoNumeroCorrespondente());
        
        // Blank values (null, empty or whitespace only) leave BoletoBancoConfig's own layout
        // version untouched instead of overwriting it.
        if(StringUtils.isNotBlank(boletoACBr.getBoletoBancoLeiauteVersaoArquivo()))
            boletoBancoConfig.setLayoutVersaoArquivo(boletoACBr.getBoletoBancoLeiauteVersaoArquivo());
        
        if(StringUtils.isNotBlank(boletoACBr.getBoletoBancoLeiauteVersaoLote()))
            boletoBancoConfig.setLayoutVersaoLote(boletoACBr.getBoletoBancoLeiauteVersaoLote());
        
        // The directory settings reach the library both through this nesting and directly via
        // setBoletoDiretorioConfig below.
        boletoBancoConfig.setBancoDirConfig(boletoDiretorioConfig);
        
        // The bank config, with its directory config inside, becomes part of the cedente config.
        cedente.setBoletoBancoConfig(boletoBancoConfig);
        // Print settings are collected separately and attached to ACBrLibConfig, not to the
        // cedente.
        BoletoBancoFCFortesConfig boletoBancoFCFortesConfig = new BoletoBancoFCFortesConfig();
        boletoBancoFCFortesConfig.setDirLogo(boletoACBr.getBoletoBancoFcFortesDirLogotipo());
        boletoBancoFCFortesConfig.setLayout(boletoACBr.getBoletoBancoFcFortesLeiaute());
        boletoBancoFCFortesConfig.setFiltro(boletoACBr.getBoletoBancoFcFortesFiltro());
        boletoBancoFCFortesConfig.setMostrarPreview(boletoACBr.getBoletoBancoFcFortesMostrarPreview());
        boletoBancoFCFortesConfig.setMostrarProgresso(boletoACBr.getBoletoBancoFcFortesMostrarProgresso());
        boletoBancoFCFortesConfig.setMostrarSetup(boletoACBr.getBoletoBancoFcFortesMostrarSetup());
        boletoBancoFCFortesConfig.setNomeArquivo(boletoACBr.getBoletoBancoFcFortesNomeArquivo());
        boletoBancoFCFortesConfig.setNumeroCopias(boletoACBr.getBoletoBancoFcFortesNumeroCopias());
        boletoBancoFCFortesConfig.setPrinterName(boletoACBr.getBoletoBancoFcFortesImpressora());
        // The software-house text is fixed and is not read from boletoACBr.
        boletoBancoFCFortesConfig.setSoftwareHouse("ExemploSoftware Ltda - Nosso trabalho é simplificar o seu :)");
        
         EmailConfig emailConfig = new EmailConfig();
        // The account name is a fixed label. Server, port, account, user, password and the SSL/TLS
        // flags come from boletoACBr.
        emailConfig.setNome("EMAIL BOLETOS");
        emailConfig.setServidor(boletoACBr.getBoletoEmailServidor());
        emailConfig.setPorta(boletoACBr.getBoletoEmailPorta());
        emailConfig.setConta(boletoACBr.getBoletoEmailConta());
        emailConfig.setUsuario(boletoACBr.getBoletoEmailUsuario());
        emailConfig.setSenha(boletoACBr.getBoletoEmailSenha());
        emailConfig.setSsl(boletoACBr.getBoletoEmailSSL());
        emailConfig.setTls(boletoACBr.getBoletoEmailTLS());
        
        try {
            ACBrLibConfig aCBrLibConfig = new ACBrLibConfig();
            aCBrLibConfig.setBoletoConfig(boletoConfig);
            aCBrLibConfig.setBoletoBancoConfig(boletoBancoConfig);
            aCBrLibConfig.setBoletoCedenteConfig(cedente);
            aCBrLibConfig.setBoletoDiretorioConfig(boletoDiretorioConfig);
            aCBrLibConfig.setBoletoBancoFCFortesConfig(boletoBancoFCFortesConfig);
            aCBrLibConfig.setEmailConfig(emailConfig);
            // A fresh ACBrBoleto is handed to criar on each call.
            ACBrBoleto acBrBoleto = new ACBrBoleto();
            aCBrLibConfig.criar(acBrBoleto, config);
        } catch (IOException ex) {
            throw new Exception("Ocorreu um erro ao criar o arquivo de configurações ACBrLib.ini");
        }
    }
    
}

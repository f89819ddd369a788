/*
 * Sends product label layouts to a label printer through one shared ACBrETQ handle, which the
 * constructor creates, activates and configures, and which iniciar rebuilds only if it is still
 * null. Callers choose an imprimir overload: the list overload spreads many records across the
 * layout's columns, and the single-record overload prints one product, either at per-field
 * positions or repeated once per column. Both build the label the same way, one library call per
 * field the layout enables, with each string cut by textoLimitado first. When a print fails with
 * the exact message INICIALIZADA or INICIADA, the same print is run once more; any other failure
 * is logged and shown to the user.
 */
package com.galrinia.helpers.estoque.etiqueta;

import com.acbr.ACBrSessao;
import com.acbr.etq.ACBrETQ;
import com.acbr.etq.ETQBarraExibeCodigo;
import com.acbr.etq.ETQOrientacao;
import com.acbr.etq.TipoCodBarra;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.configuracao.FormConfigurarEtiquetaACBrLib;
import com.galrinia.modelo.Etiqueta;
import com.galrinia.modelo.EtiquetaColuna;
import com.galrinia.modelo.EtiquetaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ValidarEan13;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Prints product labels through ACBrETQ. Each print path activates the library, queues the label
 * contents, prints and then deactivates, also when an exception is thrown mid-print.
 */
public class ImpressaoEtiquetaACBrLib {

    /**
     * The one library handle shared by every method here. It stays null only when the ACBrETQ
     * constructor itself threw, because the assignment happens before ativar and configLer.
     */
    private ACBrETQ acbrETQ = null;

    /**
     * Any exception during setup is shown by DialogExcecao and not rethrown, so construction
     * always completes. The handle is left activated after configLer, and each processing method
     * calls ativar on it again before queuing a label.
     */
    public ImpressaoEtiquetaACBrLib() {
        try {
            acbrETQ = new ACBrETQ();
            acbrETQ.ativar();
            acbrETQ.configLer();

            // The Logs directory is resolved under user.dir, which the JVM sets at startup. Log
            // level and path are written to the configuration only when this directory
            // does not exist yet. An existing directory leaves the settings read by configLer
            // unchanged.
            Path path = Paths.get(System.getProperty("user.dir"), "Logs");
            // mkdirs's return value is not checked, so the log settings are written and saved even
            // if the directory could not be created. The level is written as the fixed value 4
            // next to the resolved path.
            if (!Files.isDirectory(path)) {
                path.toFile().mkdirs();
                acbrETQ.configGravarValor(ACBrSessao.Principal, "LogNivel", 4);
                acbrETQ.configGravarValor(ACBrSessao.Principal, "LogPath", path);
                acbrETQ.configGravar();
            }
        } catch (Exception ex) {
            // When new ACBrETQ() is what threw, acbrETQ stays null and only a later call to
            // iniciar creates it again.
            DialogExcecao.show(ex);
        }

    }

    /**
     * Repeats the constructor's setup only while acbrETQ is null. A handle that exists but whose
     * ativar or configLer failed is left as it is, and no reconfiguration happens.
     */
    public void iniciar() {

        try {

            // A non-null handle skips the whole block, including the Logs directory check.
            if (acbrETQ == null) {
                acbrETQ = new ACBrETQ();
                acbrETQ.ativar();
                acbrETQ.configLer();

                Path path = Paths.get(System.getProperty("user.dir"), "Logs");
                if (!Files.isDirectory(path)) {
                    path.toFile().mkdirs();
                    acbrETQ.configGravarValor(ACBrSessao.Principal, "LogNivel", 4);
                    acbrETQ.configGravarValor(ACBrSessao.Principal, "LogPath", path);
                    acbrETQ.configGravar();
                }
            }

        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }

    }

    /**
     * Prints a list of records laid out in the label's columns, and passes numCopias and numAvanco
     * to each finalizarEtiqueta call. The first failure is logged under the logger name of
     * FormConfigurarEtiquetaACBrLib before its message is inspected.
     */
    public void imprimir(Etiqueta etiqueta, List<EtiquetaProduto> registros, int numCopias, int numAvanco) throws Exception {
        try {
            processarImpressaoEtiqueta(registros, etiqueta, numCopias, numAvanco);
        } catch (Exception ex) {
            Logger.getLogger(FormConfigurarEtiquetaACBrLib.class.getName()).log(Level.SEVERE, null, ex);
            // The message is upper-cased and must equal INICIALIZADA or INICIADA as a whole
            // string, so "Biblioteca inicializada" does not match and is shown to the user. A null
            // message is also shown, as ex.toString() in place of the message.
            if (ex.getMessage() == null || (!ex.getMessage().toUpperCase().contentEquals("INICIALIZADA") && !ex.getMessage().toUpperCase().contentEquals("INICIADA"))) {
                MensagemUtil.mensagemGrande(ex.getMessage() != null ? ex.getMessage() : ex.toString());
            } else {
                // The retry sits outside any try, so a second failure propagates to the caller;
                // this is why the method declares throws Exception.
                processarImpressaoEtiqueta(registros, etiqueta, numCopias, numAvanco);
            }
        }
    }

    /**
     * Single-record counterpart with the same log, message test and one retry. numCopias and
     * numAvanco are handed on, but processarImpressao does not pass them to the library.
     */
    public void imprimir(Etiqueta etiqueta, EtiquetaProduto registro, int numCopias, int numAvanco) throws Exception {
        try {
            processarImpressao(etiqueta, registro, numCopias, numAvanco);
        } catch (Exception ex) {
            Logger.getLogger(FormConfigurarEtiquetaACBrLib.class.getName()).log(Level.SEVERE, null, ex);
            // Same whole-string, case-insensitive match on INICIALIZADA or INICIADA as the list
            // overload; every other message, or a null one, is displayed.
            if (ex.getMessage() == null || (!ex.getMessage().toUpperCase().contentEquals("INICIALIZADA") && !ex.getMessage().toUpperCase().contentEquals("INICIADA"))) {
                MensagemUtil.mensagemGrande(ex.getMessage() != null ? ex.getMessage() : ex.toString());
            } else {
                // Runs the full single-record print a second time, starting again from ativar; an
                // exception here goes to the caller.
                processarImpressao(etiqueta, registro, numCopias, numAvanco);
            }
        }

    }

    /**
     * Fills labels row by row with one record per column, closes each label when its row is full
     * or the records run out, and then prints everything in one imprimir call. Trace with 3
     * columns and 7 records: records 0–2 fill the first label, 3–5 the second, and record 6 alone
     * makes a third. An empty registros list starts no label but still calls imprimir. The column
     * list must not be empty when records exist, or the modulo throws ArithmeticException.
     */
    private void processarImpressaoEtiqueta(List<EtiquetaProduto> registros, Etiqueta etiqueta, int numCopias, int numAvanco) throws Exception {

        acbrETQ.ativar();
        int colunaSelecionada = 0;
        try {
        for (int i = 0; i < registros.size(); i++) {

            // resto is 0 exactly when i starts a new row (0, 3, 6 with 3 columns), because
            // colunaSelecionada is reset at the same points. Each row therefore opens exactly one
            // label.
            int resto = i % etiqueta.getColunas().size();
            if (resto == 0) {
                acbrETQ.iniciarEtiqueta();

            }
            EtiquetaProduto registro = registros.get(i);

            // Keeps the column index inside the list; the index is normally already 0 here,
            // because the end-of-row step resets it.
            if (colunaSelecionada == etiqueta.getColunas().size()) {
                colunaSelecionada = 0;
            }
            // Only the horizontal position comes from the column. Font, multipliers, vertical
            // position and character limit come from the label, so every column prints the same
            // rows at a different x.
            EtiquetaColuna coluna = etiqueta.getColunas().get(colunaSelecionada);

            // Each enabled field becomes one imprimirTexto call, and the text is cut to that
            // field's character limit. Disabled fields send nothing for this record.
            if (etiqueta.getImprimirDescricao()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteDescricao().intValue(), etiqueta.getMultiplicadorHorizontalDescricao().intValue(),
                        etiqueta.getMultiplicadorVerticalDescricao().intValue(),
                        etiqueta.getPosicaoVerticalDescricao().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresDescricao().intValue(), registro.getProduto().retornaDescricao()));
            }
            // retornaDescricao2 receives both the first and second character limits, and its
            // result is cut again to the second limit.
            if (etiqueta.getImprimirDescricao2()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteDescricao2().intValue(),
                        etiqueta.getMultiplicadorHorizontalDescricao2().intValue(),
                        etiqueta.getMultiplicadorVerticalDescricao2().intValue(),
                        etiqueta.getPosicaoVerticalDescricao2().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresDescricao2().intValue(), registro.getProduto().retornaDescricao2(etiqueta.getQuantidadeCaracteresDescricao().intValue(), etiqueta.getQuantidadeCaracteresDescricao2().intValue())));
            }
            // Font, vertical position and limit come from the Subdescricao settings, but the
            // multipliers come from the Referencia settings; the text is the product's reference
            // name.
            if (etiqueta.getImprimirSubdescricao()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteSubdescricao().intValue(),
                        etiqueta.getMultiplicadorHorizontalReferencia().intValue(),
                        etiqueta.getMultiplicadorVerticalReferencia().intValue(),
                        etiqueta.getPosicaoVerticalSubdescricao().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresSubdescricao().intValue(), registro.getProduto().getNomeReferencia()));
            }
            // The barcode type is EAN13 whenever ValidarEan13 accepts the product code. Otherwise
            // it is the record's own type, and CODE128 when that is null. The check uses the full
            // code, while the printed data is the code cut to QuantidadeCaracteresCodigo.
            if (etiqueta.getImprimirCodigo()) {
                acbrETQ.imprimirBarras(ETQOrientacao.orNormal,
                        ValidarEan13.validar(registro.getProduto().getCodigo()) ? TipoCodBarra.barEAN13 : registro.getTipoCodigo() != null ? registro.getTipoCodigo() : TipoCodBarra.barCODE128,
                        etiqueta.getMultiplicadorHorizontalCodigo(),
                        etiqueta.getMultiplicadorVerticalCodigo(),
                        etiqueta.getPosicaoVerticalCodigo(),
                        coluna.getPosicaoHorizontalImpressao(),
                        textoLimitado(etiqueta.getQuantidadeCaracteresCodigo(), registro.getProduto().getCodigo()),
                        etiqueta.getTamanhoFonteCodigo(),
                        ETQBarraExibeCodigo.becPadrao);
            }
            // Prints the product code again as plain text, with its own font, position and
            // character limit, apart from the barcode.
            if (etiqueta.getImprimirCodigoNumerico()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteCodigoNumerico().intValue(), etiqueta.getMultiplicadorHorizontalCodigoNumerico().intValue(),
                        etiqueta.getMultiplicadorVerticalCodigoNumerico().intValue(),
                        etiqueta.getPosicaoVerticalCodigoNumerico().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCodigoNumerico().intValue(), registro.getProduto().getCodigo()));
            }
            // The currency symbol is the fixed literal "R$", still cut to its limit, so a limit of
            // 1 prints "R".
            if (etiqueta.getImprimirSimboloMoeda()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteSimboloMoeda().intValue(),
                        etiqueta.getMultiplicadorHorizontalSimbolo().intValue(),
                        etiqueta.getMultiplicadorVerticalSimbolo().intValue(), etiqueta.getPosicaoVerticalSimboloMoeda().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresSimboloMoeda().intValue(), "R$"));
            }
            // In this list path precoVenda is converted to text as stored. The single-record path
            // rounds it to two places first.
            if (etiqueta.getImprimirPreco()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePreco().intValue(), etiqueta.getMultiplicadorHorizontalPreco().intValue(),
                        etiqueta.getMultiplicadorVerticalPreco().intValue(),
                        etiqueta.getPosicaoVerticalPreco().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPreco().intValue(), CampoUtil.converteBigDecimal2String(registro.getProduto().getPrecoVenda())));
            }
            // The company name is read from the static FormPrincipal.EMPRESA, which must be set
            // before any print runs.
            if (etiqueta.getImprimirEmpresa()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteEmpresa().intValue(),
                        etiqueta.getMultiplicadorHorizontalEmpresa().intValue(),
                        etiqueta.getMultiplicadorVerticalEmpresa().intValue(),
                        etiqueta.getPosicaoVerticalEmpresa().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresEmpresa().intValue(), FormPrincipal.EMPRESA.getNomeFantasia())
                );

            }
            if (etiqueta.getImprimirMarca()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteMarca().intValue(),
                        etiqueta.getMultiplicadorHorizontalMarca().intValue(),
                        etiqueta.getMultiplicadorVerticalMarca().intValue(),
                        etiqueta.getPosicaoVerticalMarca().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterMarca().intValue(), registro.getProduto().getMarca()));
            }
            if (etiqueta.getImprimirGrade()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteGrade().intValue(),
                        etiqueta.getMultiplicadorHorizontalGrade().intValue(),
                        etiqueta.getMultiplicadorVerticalGrade().intValue(),
                        etiqueta.getPosicaoVerticalGrade().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterGrade().intValue(), registro.getGrade()));
            }
            if (etiqueta.getImprimirLote()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteLote().intValue(),
                        etiqueta.getMultiplicadorHorizontalLote().intValue(),
                        etiqueta.getMultiplicadorVerticalLote().intValue(),
                        etiqueta.getPosicaoVerticalLote().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterLote().intValue(), registro.getLote()));
            }
            // Needs both the layout flag and the product's own flag; either one false leaves the
            // cash price off this label.
            if (etiqueta.getImprimirPrecoAvista() && registro.getProduto().getEtiquetaPrecoAvista()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoAvista().intValue(),
                        etiqueta.getMultiplicadorHorizontalPrecoAvista().intValue(),
                        etiqueta.getMultiplicadorVerticalPrecoAvista().intValue(),
                        etiqueta.getPosicaoVerticalPrecoAvista().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoAvista().intValue(), registro.getProduto().impressaoPrecoAvista()));
            }
            // Same two-flag rule for the credit price: the layout must enable the field and the
            // product must allow it.
            if (etiqueta.getImprimirPrecoCredito() && registro.getProduto().getEtiquetaPrecoCredito()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoCredito().intValue(),
                        etiqueta.getMultiplicadorHorizontalPrecoCredito().intValue(),
                        etiqueta.getMultiplicadorVerticalPrecoCredito().intValue(),
                        etiqueta.getPosicaoVerticalPrecoCredito().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoCredito().intValue(), registro.getProduto().impressaoPrecoCredito()));
            }
            // Here the wholesale price prints only when the product's wholesale quantity is
            // greater than 1. The single-record path uses greater than 0, so a quantity of exactly
            // 1 prints there but not here. The quantity is read only when the layout flag is true.
            if (etiqueta.getImprimirPrecoAtacado() && registro.getProduto().getEtiquetaQuantidadeAtacado().compareTo(BigDecimal.ONE) == 1) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoAtacado().intValue(),
                        etiqueta.getMultiplicadorHorizontalPrecoAtacado().intValue(),
                        etiqueta.getMultiplicadorVerticalPrecoAtacado().intValue(),
                        etiqueta.getPosicaoVerticalPrecoAtacado().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoAtacado().intValue(), registro.getProduto().impressaoPrecoAtacado()));

            }
            // Campo1 and Campo2 print free text carried by the record, not by the product.
            if (etiqueta.getImprimirCampo1()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteCampo1().intValue(),
                        etiqueta.getMultiplicadorHorizontalCampo1().intValue(),
                        etiqueta.getMultiplicadorVerticalCampo1().intValue(),
                        etiqueta.getPosicaoVerticalCampo1().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCampo1().intValue(), registro.getCampo1()));
            }
            if (etiqueta.getImprimirCampo2()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteCampo2().intValue(),
                        etiqueta.getMultiplicadorHorizontalCampo2().intValue(),
                        etiqueta.getMultiplicadorVerticalCampo2().intValue(),
                        etiqueta.getPosicaoVerticalCampo2().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCampo2().intValue(), registro.getCampo2()));
            }
            // Moves to the next column. A full row closes the current label and restarts at column
            // 0, and the next iteration then opens a new label.
            colunaSelecionada++;
            if ((colunaSelecionada == etiqueta.getColunas().size() && i < registros.size())) {
                colunaSelecionada = 0;
                acbrETQ.finalizarEtiqueta(numCopias, numAvanco);
            } else if (i == registros.size() - 1) {
                acbrETQ.finalizarEtiqueta(numCopias, numAvanco);
            }
        }

        // Sends every label queued by the loop to the printer in one call. Nothing is printed
        // until this point, so an exception mid-loop prints none of the labels.
        acbrETQ.imprimir();
        colunaSelecionada = 0;
        } finally {
            acbrETQ.desativar();
        }
    }

    /**
     * Prints one record on one label. With no columns, each field uses its own horizontal position
     * from the layout. With columns, the whole field set repeats once per column at that column's
     * x. Both branches close the label with the no-argument finalizarEtiqueta, so numCopias and
     * numAvanco do not reach the library on this path.
     */
    private void processarImpressao(Etiqueta etiqueta, EtiquetaProduto registro, int numCopias, int numAvanco) throws Exception {
        acbrETQ.ativar();
        try {
        // The column list chooses the placement mode: an empty list uses the fixed per-field
        // positions, and a non-empty list uses the column offsets.
        if (etiqueta.getColunas().isEmpty()) {

            acbrETQ.iniciarEtiqueta();

            // In this branch the x coordinate comes from the field's own position, such as
            // getPosicaoDescricao, not from a column.
            if (etiqueta.getImprimirDescricao()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteDescricao().intValue(),
                        etiqueta.getMultiplicadorHorizontalDescricao().intValue(),
                        etiqueta.getMultiplicadorVerticalDescricao().intValue(),
                        etiqueta.getPosicaoVerticalDescricao().intValue(), etiqueta.getPosicaoDescricao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresDescricao().intValue(), registro.getProduto().retornaDescricao()));
            }
            // Second description line at its own x, built by retornaDescricao2 from both limits
            // and then cut to the second limit.
            if (etiqueta.getImprimirDescricao2()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteDescricao2().intValue(),
                        etiqueta.getMultiplicadorHorizontalDescricao2().intValue(),
                        etiqueta.getMultiplicadorVerticalDescricao2().intValue(),
                        etiqueta.getPosicaoVerticalDescricao2().intValue(), etiqueta.getPosicaoDescricao2().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresDescricao2().intValue(), registro.getProduto().retornaDescricao2(etiqueta.getQuantidadeCaracteresDescricao().intValue(), etiqueta.getQuantidadeCaracteresDescricao2().intValue())));
            }
            // As in the list path, Referencia multipliers are combined with the Subdescricao font,
            // position and limit.
            if (etiqueta.getImprimirSubdescricao()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteSubdescricao().intValue(),
                        etiqueta.getMultiplicadorHorizontalReferencia().intValue(),
                        etiqueta.getMultiplicadorVerticalReferencia().intValue(),
                        etiqueta.getPosicaoVerticalSubdescricao().intValue(), etiqueta.getPosicaoSubdescricao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresSubdescricao().intValue(), registro.getProduto().getNomeReferencia()));
            }
            // Same barcode type rule: EAN13 when the validator accepts the full code, else the
            // record's type, else CODE128. The x coordinate here is getPosicaoCodigo.
            if (etiqueta.getImprimirCodigo()) {
                acbrETQ.imprimirBarras(ETQOrientacao.orNormal,
                        ValidarEan13.validar(registro.getProduto().getCodigo()) ? TipoCodBarra.barEAN13 : registro.getTipoCodigo() != null ? registro.getTipoCodigo() : TipoCodBarra.barCODE128,
                        etiqueta.getMultiplicadorHorizontalCodigo(),
                        etiqueta.getMultiplicadorVerticalCodigo(),
                        etiqueta.getPosicaoVerticalCodigo(),
                        etiqueta.getPosicaoCodigo(),
                        textoLimitado(etiqueta.getQuantidadeCaracteresCodigo(), registro.getProduto().getCodigo()),
                        etiqueta.getTamanhoFonteCodigo(),
                        ETQBarraExibeCodigo.becPadrao);
            }
            if (etiqueta.getImprimirCodigoNumerico()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteCodigoNumerico().intValue(),
                        etiqueta.getMultiplicadorHorizontalCodigoNumerico().intValue(),
                        etiqueta.getMultiplicadorVerticalCodigoNumerico().intValue(),
                        etiqueta.getPosicaoVerticalCodigoNumerico().intValue(), etiqueta.getPosicaoCodigoNumerico().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCodigoNumerico().intValue(), registro.getProduto().getCodigo()));
            }
            // Fixed "R$" literal at the symbol's own position, cut to its limit.
            if (etiqueta.getImprimirSimboloMoeda()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteSimboloMoeda().intValue(),
                        etiqueta.getMultiplicadorHorizontalSimbolo().intValue(),
                        etiqueta.getMultiplicadorVerticalSimbolo().intValue(),
                        etiqueta.getPosicaoVerticalSimboloMoeda().intValue(), etiqueta.getPosicaoSimboloMoeda().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresSimboloMoeda().intValue(), "R$"));
            }
            // The sale price is rounded to two decimals with HALF_DOWN before conversion, so
            // 10.125 becomes 10.12 and 10.126 becomes 10.13. A null price throws
            // NullPointerException before anything is queued for this field.
            if (etiqueta.getImprimirPreco()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePreco().intValue(),
                        etiqueta.getMultiplicadorHorizontalPreco().intValue(),
                        etiqueta.getMultiplicadorVerticalPreco().intValue(),
                        etiqueta.getPosicaoVerticalPreco().intValue(), etiqueta.getPosicaoPreco().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPreco().intValue(), CampoUtil.converteBigDecimal2String(registro.getProduto().getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN))));
            }
            // Company name again comes from the static FormPrincipal.EMPRESA, at the company
            // field's own position.
            if (etiqueta.getImprimirEmpresa()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteEmpresa().intValue(),
                        etiqueta.getMultiplicadorHorizontalEmpresa().intValue(),
                        etiqueta.getMultiplicadorVerticalEmpresa().intValue(),
                        etiqueta.getPosicaoVerticalEmpresa().intValue(), etiqueta.getPosicaoEmpresa().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresEmpresa().intValue(), FormPrincipal.EMPRESA.getNomeFantasia())
                );
            }
            if (etiqueta.getImprimirMarca()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteMarca().intValue(),
                        etiqueta.getMultiplicadorHorizontalMarca().intValue(),
                        etiqueta.getMultiplicadorVerticalMarca().intValue(),
                        etiqueta.getPosicaoVerticalMarca().intValue(), etiqueta.getPosicaoMarca().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterMarca().intValue(), registro.getProduto().getMarca()));
            }
            if (etiqueta.getImprimirGrade()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteGrade().intValue(),
                        etiqueta.getMultiplicadorHorizontalGrade().intValue(),
                        etiqueta.getMultiplicadorVerticalGrade().intValue(),
                        etiqueta.getPosicaoVerticalGrade().intValue(), etiqueta.getPosicaoGrade().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterGrade().intValue(), registro.getGrade()));
            }
            if (etiqueta.getImprimirLote()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteLote().intValue(),
                        etiqueta.getMultiplicadorHorizontalLote().intValue(),
                        etiqueta.getMultiplicadorVerticalLote().intValue(),
                        etiqueta.getPosicaoVerticalLote().intValue(), etiqueta.getPosicaoLote().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterLote().intValue(), registro.getLote()));
            }
            // The cash and credit prices each need both the layout flag and the product's flag, as
            // in the list path.
            if (etiqueta.getImprimirPrecoAvista() && registro.getProduto().getEtiquetaPrecoAvista()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoAvista().intValue(),
                        etiqueta.getMultiplicadorHorizontalPrecoAvista().intValue(),
                        etiqueta.getMultiplicadorVerticalPrecoAvista().intValue(),
                        etiqueta.getPosicaoVerticalPrecoAvista().intValue(), etiqueta.getPosicaoPrecoAvista().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoAvista().intValue(), registro.getProduto().impressaoPrecoAvista()));
            }
            if (etiqueta.getImprimirPrecoCredito() && registro.getProduto().getEtiquetaPrecoCredito()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoCredito().intValue(),
                        etiqueta.getMultiplicadorHorizontalPrecoCredito().intValue(),
                        etiqueta.getMultiplicadorVerticalPrecoCredito().intValue(),
                        etiqueta.getPosicaoVerticalPrecoCredito().intValue(), etiqueta.getPosicaoPrecoCredito().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoCredito().intValue(), registro.getProduto().impressaoPrecoCredito()));
            }
            // Wholesale threshold here is greater than 0, so a wholesale quantity of 1 prints the
            // wholesale price on this path.
            if (etiqueta.getImprimirPrecoAtacado() && registro.getProduto().getEtiquetaQuantidadeAtacado().compareTo(BigDecimal.ZERO) == 1) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoAtacado().intValue(),
                        etiqueta.getMultiplicadorHorizontalPrecoAtacado().intValue(),
                        etiqueta.getMultiplicadorVerticalPrecoAtacado().intValue(),
                        etiqueta.getPosicaoVerticalPrecoAtacado().intValue(), etiqueta.getPosicaoPrecoAtacado().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoAtacado().intValue(), registro.getProduto().impressaoPrecoAtacado()));

            }
            // Free text fields from the record, each at its own fixed position.
            if (etiqueta.getImprimirCampo1()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal,
                        etiqueta.getTamanhoFonteCampo1().intValue(),
                        etiqueta.getMultiplicadorHorizontalCampo1().intValue(),
                        etiqueta.getMultiplicadorVerticalCampo1().intValue(),
                        etiqueta.getPosicaoVerticalCampo1().intValue(), etiqueta.getPosicaoCampo1().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCampo1().intValue(), registro.getCampo1()));
            }
            if (etiqueta.getImprimirCampo2()) {
                acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteCampo2().intValue(),
                        etiqueta.getMultiplicadorHorizontalCampo2().intValue(),
                        etiqueta.getMultiplicadorVerticalCampo2().intValue(),
                        etiqueta.getPosicaoVerticalCampo2().intValue(), etiqueta.getPosicaoCampo2().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCampo2().intValue(), registro.getCampo2()));
            }

            // Closes the single label with the library's default finalization, then sends it to
            // the printer.
            acbrETQ.finalizarEtiqueta();
            acbrETQ.imprimir();
        } else {
            // One label for all columns: the loop below queues the same record's fields once per
            // column, so a 2-column layout prints this product twice side by side.
            acbrETQ.iniciarEtiqueta();
            // Each pass differs from the others only in coluna.getPosicaoHorizontalImpressao();
            // text, font and vertical positions repeat unchanged.
            for (EtiquetaColuna coluna : etiqueta.getColunas()) {

                if (etiqueta.getImprimirDescricao()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteDescricao().intValue(),
                            etiqueta.getMultiplicadorHorizontalDescricao().intValue(),
                            etiqueta.getMultiplicadorVerticalDescricao().intValue(),
                            etiqueta.getPosicaoVerticalDescricao().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresDescricao().intValue(), registro.getProduto().retornaDescricao()));
                }
                if (etiqueta.getImprimirDescricao2()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteDescricao2().intValue(),
                            etiqueta.getMultiplicadorHorizontalDescricao2().intValue(),
                            etiqueta.getMultiplicadorVerticalDescricao2().intValue(),
                            etiqueta.getPosicaoVerticalDescricao2().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresDescricao2().intValue(), registro.getProduto().retornaDescricao2(etiqueta.getQuantidadeCaracteresDescricao().intValue(), etiqueta.getQuantidadeCaracteresDescricao2().intValue())));
                }
                if (etiqueta.getImprimirSubdescricao()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteSubdescricao().intValue(),
                            etiqueta.getMultiplicadorHorizontalReferencia().intValue(),
                            etiqueta.getMultiplicadorVerticalReferencia().intValue(),
                            etiqueta.getPosicaoVerticalSubdescricao().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresSubdescricao().intValue(), registro.getProduto().getNomeReferencia()));
                }
                // Barcode type and data are chosen as in the other branches and placed at the
                // column's x, so each column gets its own identical barcode.
                if (etiqueta.getImprimirCodigo()) {
                    acbrETQ.imprimirBarras(ETQOrientacao.orNormal,
                            ValidarEan13.validar(registro.getProduto().getCodigo()) ? TipoCodBarra.barEAN13 : registro.getTipoCodigo() != null ? registro.getTipoCodigo() : TipoCodBarra.barCODE128,
                            etiqueta.getMultiplicadorHorizontalCodigo(),
                            etiqueta.getMultiplicadorVerticalCodigo(),
                            etiqueta.getPosicaoVerticalCodigo(),
                            coluna.getPosicaoHorizontalImpressao(),
                            textoLimitado(etiqueta.getQuantidadeCaracteresCodigo(), registro.getProduto().getCodigo()),
                            etiqueta.getTamanhoFonteCodigo(),
                            ETQBarraExibeCodigo.becPadrao);
                }
                if (etiqueta.getImprimirCodigoNumerico()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteCodigoNumerico().intValue(),
                            etiqueta.getMultiplicadorHorizontalCodigoNumerico().intValue(),
                            etiqueta.getMultiplicadorVerticalCodigoNumerico().intValue(),
                            etiqueta.getPosicaoVerticalCodigoNumerico().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCodigoNumerico().intValue(), registro.getProduto().getCodigo()));
                }
                if (etiqueta.getImprimirSimboloMoeda()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteSimboloMoeda().intValue(),
                            etiqueta.getMultiplicadorHorizontalSimbolo().intValue(),
                            etiqueta.getMultiplicadorVerticalSimbolo().intValue(),
                            etiqueta.getPosicaoVerticalSimboloMoeda().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresSimboloMoeda().intValue(), "R$"));
                }
                // Same two-place HALF_DOWN rounding of precoVenda as the no-column branch, for
                // each column.
                if (etiqueta.getImprimirPreco()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePreco().intValue(),
                            etiqueta.getMultiplicadorHorizontalPreco().intValue(),
                            etiqueta.getMultiplicadorVerticalPreco().intValue(),
                            etiqueta.getPosicaoVerticalPreco().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPreco().intValue(), CampoUtil.converteBigDecimal2String(registro.getProduto().getPrecoVenda().setScale(2, RoundingMode.HALF_DOWN))));
                }
                if (etiqueta.getImprimirEmpresa()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteEmpresa().intValue(),
                            etiqueta.getMultiplicadorHorizontalEmpresa().intValue(),
                            etiqueta.getMultiplicadorVerticalEmpresa().intValue(),
                            etiqueta.getPosicaoVerticalEmpresa().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresEmpresa().intValue(), FormPrincipal.EMPRESA.getNomeFantasia())
                    );
                }
                if (etiqueta.getImprimirMarca()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteMarca().intValue(),
                            etiqueta.getMultiplicadorHorizontalMarca().intValue(),
                            etiqueta.getMultiplicadorVerticalMarca().intValue(),
                            etiqueta.getPosicaoVerticalMarca().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterMarca().intValue(), registro.getProduto().getMarca()));
                }
                if (etiqueta.getImprimirGrade()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteGrade().intValue(),
                            etiqueta.getMultiplicadorHorizontalGrade().intValue(),
                            etiqueta.getMultiplicadorVerticalGrade().intValue(),
                            etiqueta.getPosicaoVerticalGrade().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterGrade().intValue(), registro.getGrade()));
                }
                if (etiqueta.getImprimirLote()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteLote().intValue(),
                            etiqueta.getMultiplicadorHorizontalLote().intValue(),
                            etiqueta.getMultiplicadorVerticalLote().intValue(),
                            etiqueta.getPosicaoVerticalLote().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterLote().intValue(), registro.getLote()));
                }
                if (etiqueta.getImprimirPrecoAvista() && registro.getProduto().getEtiquetaPrecoAvista()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoAvista().intValue(),
                            etiqueta.getMultiplicadorHorizontalPrecoAvista().intValue(),
                            etiqueta.getMultiplicadorVerticalPrecoAvista().intValue(),
                            etiqueta.getPosicaoVerticalPrecoAvista().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoAvista().intValue(), registro.getProduto().impressaoPrecoAvista()));
                }
                if (etiqueta.getImprimirPrecoCredito() && registro.getProduto().getEtiquetaPrecoCredito()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoCredito().intValue(),
                            etiqueta.getMultiplicadorHorizontalPrecoCredito().intValue(),
                            etiqueta.getMultiplicadorVerticalPrecoCredito().intValue(),
                            etiqueta.getPosicaoVerticalPrecoCredito().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoCredito().intValue(), registro.getProduto().impressaoPrecoCredito()));
                }
                // Same greater-than-0 wholesale threshold as the no-column branch.
                if (etiqueta.getImprimirPrecoAtacado() && registro.getProduto().getEtiquetaQuantidadeAtacado().compareTo(BigDecimal.ZERO) == 1) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFontePrecoAtacado().intValue(),
                            etiqueta.getMultiplicadorHorizontalPrecoAtacado().intValue(),
                            etiqueta.getMultiplicadorVerticalPrecoAtacado().intValue(),
                            etiqueta.getPosicaoVerticalPrecoAtacado().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracteresPrecoAtacado().intValue(), registro.getProduto().impressaoPrecoAtacado()));

                }
                if (etiqueta.getImprimirCampo1()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal,
                            etiqueta.getTamanhoFonteCampo1().intValue(),
                            etiqueta.getMultiplicadorHorizontalCampo1().intValue(),
                            etiqueta.getMultiplicadorVerticalCampo1().intValue(),
                            etiqueta.getPosicaoVerticalCampo1().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCampo1().intValue(), registro.getCampo1()));
                }
                if (etiqueta.getImprimirCampo2()) {
                    acbrETQ.imprimirTexto(ETQOrientacao.orNormal, etiqueta.getTamanhoFonteCampo2().intValue(),
                            etiqueta.getMultiplicadorHorizontalCampo2().intValue(),
                            etiqueta.getMultiplicadorVerticalCampo2().intValue(),
                            etiqueta.getPosicaoVerticalCampo2().intValue(), coluna.getPosicaoHorizontalImpressao().intValue(), textoLimitado(etiqueta.getQuantidadeCaracterCampo2().intValue(), registro.getCampo2()));
                }
            }
            // The label is closed only after every column has been queued, so all copies share one
            // label before the single imprimir call.
            acbrETQ.finalizarEtiqueta();
            acbrETQ.imprimir();
        }
        } finally {
            acbrETQ.desativar();
        }
    }

    /**
     * Returns an empty string for null text and otherwise the first tamanho characters. For
     * example, tamanho 5 turns "Camiseta" into "Camis", and a limit of 0 yields "". A negative
     * tamanho makes substring throw StringIndexOutOfBoundsException for any non-null text.
     */
    private String textoLimitado(int tamanho, String texto) {
        return texto != null ? texto.length() > tamanho ? texto.substring(0, tamanho) : texto : "";
    }
}

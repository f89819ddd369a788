/*
 * Decides whether a caixa is open for this machine, for the name given by NomeCaixaPorUsuario, or
 * for the central caixa, and stores the found caixa in the shared FormPrincipal.CAIXA. The
 * verifying methods share one path. They ask CaixaRepository whether a caixa is active, then read
 * FormPrincipal.CAIXA. When automatic closing is configured, they compute how many hours it has
 * been open, and past the limit they ask the user to close it; either answer ends in a
 * NegocioException that is caught and shown as a dialog. Because these methods return from
 * finally, their exceptions never reach the caller. Other helpers filter caixas by an opening date
 * starting yesterday, hand back the current caixa or null, or set a given caixa as current.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaController;
import com.galrinia.enumerador.ETipoCaixa;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.filtro.CaixaFiltro;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.time.LocalDate;
import java.util.Optional;

import javax.swing.JOptionPane;

import static java.lang.Boolean.TRUE;

public class VerificaCaixaAberto {

    /**
     * General parameters are reloaded first so the central-caixa setting is current. When that
     * setting is on, the check goes to verificaCaixaCentral and the station is not consulted.
     * Every exception is shown with DialogExcecao, and the value is returned from finally, so no
     * exception reaches the caller; it is null after the automatic closing, done or refused.
     */
    public static Boolean verificaCaixas() {
        // A repository is created on each call. The open caixa itself is read afterwards from the
        // shared FormPrincipal.CAIXA, not from the repository call's result.
        CaixaRepository cRepository = new CaixaRepository();
        Boolean retorno = false;
        try {


            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
            if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
                retorno = VerificaCaixaAberto.verificaCaixaCentral();
            } else {

                //renorna se existe caixa aberto
                if (cRepository.retornaCaixaAtivo(DadosEstacao.NOME_MAQUINA) == TRUE) {
                    Caixa caixa = FormPrincipal.CAIXA;
                    Optional<Caixa> caixaOpcional = Optional.ofNullable(caixa);
                    // A null FormPrincipal.CAIXA after a positive repository answer makes the
                    // method return false.
                    if (caixaOpcional.isPresent()) {
                        //se existe cx aberto, verifica a parametrizacao do caixa
                        Caixa cx = caixaOpcional.get();
                        // The auto-close check runs only when the flag is on and the hour limit is
                        // above zero, so a limit of 0 disables it even with the flag set.
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFecharCaixaAutomatico() && FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico() > 0) {
                            //se a parametrizacao foi validada passou aqui e ira verificar se o caixa podera ter horas em aberto
                            // CALCULA O TEMPO TRABALHADO
                            cx.calcularTempo();
                            // The comparison is strictly greater. With a limit of 12, a caixa open
                            // 12 hours passes, and one open 13 hours triggers the close prompt.
                            if (cx.getHorasTrabalhada() > FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico()) {
                                MensagemUtil.mensagemGrande("Caixa aberto por " + cx.getHorasTrabalhada() + " horas.<br/>Será fechado automáticamente conforme a parametrização de horas de caixa aberto");
                                if (MensagemUtil.mensagemConfirmacao("Confirma o fechamento do caixa aberto ?") == JOptionPane.YES_OPTION) {
                                    CaixaController controller = new CaixaController();
                                    // setScale(5) without a rounding mode throws
                                    // ArithmeticException when the closing value needs more than
                                    // five decimals: 10.5 becomes 10.50000, but 1.123456 fails.
                                    // Since arguments are evaluated first, nothing is closed then,
                                    // and the catch shows the message.
                                    controller.fecharCaixasAbertos(cx.getId(), cx.getValorFechamento().setScale(5), cx.getTipoCaixa(), cx.getEstacaoTrabalho());
                                    // retorno is set before the throw because the catch leaves it
                                    // untouched, so the finally returns this null.
                                    retorno = null;
                                    throw new NegocioException("Caixa acabou de ser fechado, abra um novo caixa");
                                } else {

                                    retorno = null;
                                    throw new NegocioException("Caixa deve ser fechado pois está aberto a mais de " + cx.getHorasTrabalhada() + " horas");
                                }

                            } else {

                                // cx is the object read from FormPrincipal.CAIXA, so this keeps
                                // the same caixa, now with its worked hours computed.
                                FormPrincipal.CAIXA = cx;
                            }
                        } else {
                            FormPrincipal.CAIXA = caixaOpcional.get();
                        }
                        // Reached only when no close was prompted, because both closing branches
                        // throw before this line.
                        retorno = true;

                    } else {
                        retorno = false;
                    }
                }
            }
        } catch (Exception ex) {
            DialogExcecao.showInformacao(ex.getMessage());
        } finally {
            return retorno;
        }

    }

    /**
     * Follows the same flow as verificaCaixas(), except that the active-caixa lookup uses the name
     * from NomeCaixaPorUsuario instead of the machine name.
     */
    public static boolean verificaCaixasUsuario() {
        CaixaRepository cRepository = new CaixaRepository();
        Boolean retorno = false;
        try {


            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
            if (FormPrincipal.PARAMETRO_SISTEMA.getMovimentarParaCaixaCentral()) {
                retorno = VerificaCaixaAberto.verificaCaixaCentral();
            } else {
                //renorna se existe caixa aberto
                if (cRepository.retornaCaixaAtivo(NomeCaixaPorUsuario.retornaNome()) == TRUE) {
                    Caixa caixa = FormPrincipal.CAIXA;
                    Optional<Caixa> caixaOpcional = Optional.ofNullable(caixa);
                    if (caixaOpcional.isPresent()) {
                        //se existe cx aberto, verifica a parametrizacao do caixa
                        Caixa cx = caixaOpcional.get();
                        if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFecharCaixaAutomatico() && FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico() > 0) {
                            //se a parametrizacao foi validada passou aqui e ira verificar se o caixa podera ter horas em aberto
                            // CALCULA O TEMPO TRABALHADO
                            cx.calcularTempo();
                            if (cx.getHorasTrabalhada() > FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico()) {
                                MensagemUtil.mensagemGrande("Caixa aberto por " + cx.getHorasTrabalhada() + " horas.<br/>Será fechado automáticamente conforme a parametrização de horas de caixa aberto");
                                if (MensagemUtil.mensagemConfirmacao("Confirma o fechamento do caixa aberto ?") == JOptionPane.YES_OPTION) {
                                    CaixaController controller = new CaixaController();
                                    controller.fecharCaixasAbertos(cx.getId(), cx.getValorFechamento().setScale(5), cx.getTipoCaixa(), cx.getEstacaoTrabalho());
                                    // false rather than null, because the method returns primitive
                                    // boolean and unboxing a null retorno in finally would throw
                                    // NullPointerException.
                                    retorno = false;
                                    throw new NegocioException("Caixa acabou de ser fechado, abra um novo caixa");
                                } else {

                                    retorno = false;
                                    throw new NegocioException("Caixa deve ser fechado pois está aberto a mais de " + cx.getHorasTrabalhada() + " horas");
                                }

                            } else {

                                FormPrincipal.CAIXA = cx;
                            }
                        } else {
                            FormPrincipal.CAIXA = caixaOpcional.get();
                        }
                        retorno = true;

                    } else {
                        retorno = false;
                    }
                }
            }
        } catch (Exception ex) {
            DialogExcecao.showInformacao(ex.getMessage());
        } finally {
            return retorno;
        }

    }

    /**
     * Skips the parameter reload and the central redirect, and asks retornaCaixaAtivoCentral with
     * the name from NomeCaixaPorUsuario. It uses whatever EMPRESA_CONFIGURACAO values are already
     * loaded.
     */
    public static boolean verificaCaixasUsuarioCentral() {
        CaixaRepository cRepository = new CaixaRepository();
        Boolean retorno = false;
        try {
            //renorna se existe caixa aberto
            if (cRepository.retornaCaixaAtivoCentral(NomeCaixaPorUsuario.retornaNome()) == TRUE) {
                Caixa caixa = FormPrincipal.CAIXA;
                Optional<Caixa> caixaOpcional = Optional.ofNullable(caixa);
                if (caixaOpcional.isPresent()) {
                    //se existe cx aberto, verifica a parametrizacao do caixa
                    Caixa cx = caixaOpcional.get();
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFecharCaixaAutomatico() && FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico() > 0) {
                        //se a parametrizacao foi validada passou aqui e ira verificar se o caixa podera ter horas em aberto
                        // CALCULA O TEMPO TRABALHADO
                        cx.calcularTempo();
                        if (cx.getHorasTrabalhada() > FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico()) {
                            MensagemUtil.mensagemGrande("Caixa aberto por " + cx.getHorasTrabalhada() + " horas.<br/>Será fechado automáticamente conforme a parametrização de horas de caixa aberto");
                            if (MensagemUtil.mensagemConfirmacao("Confirma o fechamento do caixa aberto ?") == JOptionPane.YES_OPTION) {
                                CaixaController controller = new CaixaController();
                                controller.fecharCaixasAbertos(cx.getId(), cx.getValorFechamento().setScale(5), cx.getTipoCaixa(), cx.getEstacaoTrabalho());
                                retorno = false;
                                throw new NegocioException("Caixa acabou de ser fechado, abra um novo caixa");
                            } else {

                                retorno = false;
                                throw new NegocioException("Caixa deve ser fechado pois está aberto a mais de " + cx.getHorasTrabalhada() + " horas");
                            }

                        } else {

                            FormPrincipal.CAIXA = cx;
                        }
                    } else {
                        FormPrincipal.CAIXA = caixaOpcional.get();
                    }
                    retorno = true;

                } else {
                    retorno = false;
                }
            }
        } catch (Exception ex) {
            DialogExcecao.showInformacao(ex.getMessage());
        } finally {
            return retorno;
        }

    }

    /**
     * Checks the central caixa without any station or user name. verificaCaixas() and
     * verificaCaixasUsuario() delegate here when the central-caixa parameter is on.
     */
    public static boolean verificaCaixaCentral() {
        CaixaRepository cRepository = new CaixaRepository();
        Boolean retorno = false;
        try {
            //renorna se existe caixa aberto
            if (cRepository.retornaCaixaCentral() == TRUE) {
                Caixa caixa = FormPrincipal.CAIXA;
                Optional<Caixa> caixaOpcional = Optional.ofNullable(caixa);
                if (caixaOpcional.isPresent()) {
                    //se existe cx aberto, verifica a parametrizacao do caixa
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFecharCaixaAutomatico() && FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico() > 0) {

                        //se a parametrizacao foi validada passou aqui e ira verificar se o caixa podera ter horas em aberto
                        // CALCULA O TEMPO TRABALHADO
                        Caixa cx = caixaOpcional.get();
                        cx.calcularTempo();
                        if (cx.getHorasTrabalhada() > FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico()) {
                            MensagemUtil.mensagemGrande("Caixa aberto por " + cx.getHorasTrabalhada() + " horas.<br/>Será fechado automáticamente conforme a parametrização de horas de caixa aberto");
                            if (MensagemUtil.mensagemConfirmacao("Confirma o fechamento do caixa aberto ?") == JOptionPane.YES_OPTION) {
                                CaixaController controller = new CaixaController();
                                controller.fecharCaixasAbertos(cx.getId(), cx.getValorFechamento().setScale(5), cx.getTipoCaixa(), cx.getEstacaoTrabalho());
                                // After closing, a new central caixa is opened at once. The
                                // exception below still makes this call show its message and
                                // return false.
                                CaixaAbrirCaixa caixaAbrirCaixa = new CaixaAbrirCaixa();
                                caixaAbrirCaixa.abrirCaixaCentral();

                                retorno = false;
                                throw new NegocioException("Caixa acabou de ser fechado, abra um novo caixa");
                            } else {

                                retorno = false;
                                throw new NegocioException("Caixa deve ser fechado pois está aberto a mais de " + cx.getHorasTrabalhada() + " horas");
                            }

                        } else {
                            FormPrincipal.CAIXA = cx;
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getUsarCaixaPeloNomeDaMaquina()
                                        ||
                                        FormPrincipal.EMPRESA_CONFIGURACAO.getPermitirSomenteCaixaUnicoPorEstacao()) {
                                FormPrincipal.CAIXA = cx;
                            }
                        }
                    } else {
                        FormPrincipal.CAIXA = caixaOpcional.get();
                        if (
                                FormPrincipal.EMPRESA_CONFIGURACAO.getUsarCaixaPeloNomeDaMaquina()
                                        ||
                                        FormPrincipal.EMPRESA_CONFIGURACAO.getPermitirSomenteCaixaUnicoPorEstacao()
                                ) {
                                FormPrincipal.CAIXA = caixaOpcional.get();

                            }
                    }
                    retorno = true;

                } else {
                    retorno = false;
                }
            }
        } catch (Exception ex) {
            DialogExcecao.showInformacao(ex.getMessage());
        } finally {
            return retorno;
        }

    }

    /**
     * Returns true when the repository filter finds a caixa whose station is the
     * ETipoCaixa.CENTRAL text and whose opening-date start is set to yesterday.
     */
    public static boolean caixaAbertoAnteriorCentral() {
        CaixaRepository cRepository = new CaixaRepository();
        boolean retorno = false;
        try {
            CaixaFiltro filtro = new CaixaFiltro();

            // plusDays(-1) moves back one calendar day and LocalDate handles month ends, so the
            // 1st becomes the last day of the previous month.
            LocalDate data = LocalDate.now().plusDays(-1);
            filtro.setEstacaoTrabalho(ETipoCaixa.CENTRAL.toString());
            filtro.setDataAberturaInicial(DataUtil.asDate(data));
            Caixa caixa = cRepository.filtrado(filtro);
            // Any non-null match counts. Errors are shown with mensagemGrande, and false is then
            // returned from finally.
            if(caixa!=null) retorno=TRUE;
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        } finally {
            return retorno;
        }

    }

    /**
     * Same lookup as caixaAbertoAnteriorCentral, keyed by this machine's name instead of the
     * central type.
     */
    public static boolean caixaAbertoAnterior() {
        CaixaRepository cRepository = new CaixaRepository();
        boolean retorno = false;
        try {
            CaixaFiltro filtro = new CaixaFiltro();

            LocalDate data = LocalDate.now().plusDays(-1);
            filtro.setEstacaoTrabalho(DadosEstacao.NOME_MAQUINA);
            filtro.setDataAberturaInicial(DataUtil.asDate(data));
            Caixa caixa = cRepository.filtrado(filtro);
            if(caixa!=null) retorno=TRUE;
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());
        } finally {
            return retorno;
        }

    }

    /**
     * Returns the shared FormPrincipal.CAIXA only when the repository reports an active caixa for
     * this machine, otherwise null. It checks no hours and catches no exceptions.
     */
    public static Caixa getCaixaAberto() {
        CaixaRepository cRepository = new CaixaRepository();
        //renorna se existe caixa aberto
        if (cRepository.retornaCaixaAtivo(DadosEstacao.NOME_MAQUINA) == TRUE) {
            return   FormPrincipal.CAIXA;
        }
    return null;

    }

    /**
     * Same as getCaixaAberto(), but for any given station name.
     */
    public static Caixa getCaixaAberto(String NOME_MAQUINA) {
        CaixaRepository cRepository = new CaixaRepository();
        //renorna se existe caixa aberto
        if (cRepository.retornaCaixaAtivo(NOME_MAQUINA) == TRUE) {
            return   FormPrincipal.CAIXA;
        }

        return null;
    }

    /**
     * Central counterpart, returning null when no central caixa is active.
     */
    public static Caixa getCaixaCentralAberto() {
        CaixaRepository cRepository = new CaixaRepository();
        //renorna se existe caixa aberto
        if (cRepository.retornaCaixaCentral() == TRUE) {
            return  FormPrincipal.CAIXA;
        }
        return null;
    }

    /**
     * Reloads general parameters, then makes a caixa the caller already holds the current one. A
     * null argument returns false and leaves FormPrincipal.CAIXA unchanged. Failures show a
     * message and return false.
     */
    public static boolean verificaCaixas(Caixa cx) {
        new CaixaRepository();
        Boolean retorno = false;

        try {
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();

            Optional<Caixa> caixaOpcional = Optional.ofNullable(cx);
            if (caixaOpcional.isPresent()) {
                FormPrincipal.CAIXA = caixaOpcional.get();
                retorno = true;
            } else {
                retorno = false;
            }
        } catch (Exception ex) {
            MensagemUtil.mensagemGrande(ex.getMessage());

        } finally {
            return retorno;
        }

    }
}

! A module, a subroutine that uses it, and OpenMP block and loop constructs.
module constants
  implicit none
  integer, parameter :: n = 1000
  real(kind=8), parameter :: scale = 2.5d0
end module constants

subroutine scale_sum(x, total)
  use constants
  implicit none
  real(kind=8), intent(inout) :: x(n)
  real(kind=8), intent(out) :: total
  integer :: i
  total = 0.0d0
!$omp parallel shared(x) default(none)
!$omp do private(i) &
!$omp& reduction(+:total) schedule(static, 4)
  do i = 1, n
    x(i) = x(i) * scale   ! scaled in place
    total = total + x(i)
  end do
!$omp end do
!$omp end parallel
  print *, 'total: ', total
end subroutine scale_sum
